// Stand-in plugins' script (stubs/): shows the configuration and the PluginDto that the tester hands over.
function showStandInPlugin(id, text) {
    var element = document.getElementById(id);
    if (element) element.textContent = text;
}
function configStandInPlugin(pluginConfigJson) { showStandInPlugin('pluginConfig', pluginConfigJson); }
function initStandInPlugin(pluginDto, active) { showStandInPlugin('pluginView', JSON.stringify(pluginDto)); }
