/*
 * Serves the plugin tester's home page. Several entry paths redirect to one endpoint, which loads
 * the plugin manager where needed and picks a plugin. It then asks the plugin for general info and
 * configuration info, and for either a plugin dto (JavaScript plugins) or a rendered image. From
 * these it assembles a block of generated JavaScript and the model attributes for the "home" view.
 * Each lookup sits in its own try, so a failure only sets msg and the page still renders with
 * whatever was gathered; a later failure overwrites an earlier message.
 */
package at.letto.plugintester.controller.www;

import at.letto.plugins.dto.PluginConfigDto;
import at.letto.plugins.dto.PluginConfigurationInfoDto;
import at.letto.plugins.dto.PluginDto;
import at.letto.plugins.dto.PluginGeneralInfo;
import at.letto.plugins.dto.PluginQuestionDto;
import at.letto.plugins.restclient.PluginConnectionService;
import at.letto.plugintester.config.MicroServiceConfiguration;
import at.letto.plugintester.controller.www.dto.WwwHomeDto;
import at.letto.plugintester.service.LettoService;
import at.letto.plugintester.service.PluginsService;
import at.letto.tools.JSON;
import at.letto.tools.dto.ImageBase64Dto;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * www-Controller für HomePage
 */
@Controller
public class HomeController {

    private Logger logger = LoggerFactory.getLogger(HomeController.class);

    @Autowired
    private MicroServiceConfiguration microServiceConfiguration;

    @Autowired
    private PluginsService pluginsService;

    @Autowired
    private LettoService lettoService;

    /**
     * Every entry path redirects to the single home endpoint; the empty mapping serves "/" as well.
     */
    @RequestMapping("")
    public String homeRootBlank() { return "redirect:/plugintester/open/home"; }

    @RequestMapping("/plugintester")
    public String servicepath() { return "redirect:/plugintester/open/home"; }

    @RequestMapping("/plugintester/")
    public String servicepathBS() { return "redirect:/plugintester/open/home"; }

    @RequestMapping("/plugintester/home")
    public String servicepathHome() { return "redirect:/plugintester/open/home"; }

    @RequestMapping("/home")
    public String home() {
        return "redirect:/plugintester/open/home";
    }

    /**
     * Spring binds the request parameters into WwwHomeDto, so fields missing from the request keep
     * the defaults set in that class.
     */
    @RequestMapping("/plugintester/open/home")
    public String homeEP(@ModelAttribute WwwHomeDto dto, Model model) {

        String msg = "";
        String plugin = "";
        String jscode = "";
        String tab = "";
        String jsfunction = "";

        PluginGeneralInfo info = null;
        PluginConnectionService pcs = null;
        PluginConfigurationInfoDto configInfo = null;
        PluginQuestionDto pluginQuestionDto = new PluginQuestionDto();
        List<String> files = new ArrayList<>();

        // The first visit, which has no user action, loads the plugin manager, and "update"
        // reloads it; any other action keeps the current manager.
        if (dto.getUserAction() == null) {
            pluginsService.loadPm();
        } else {
            switch (dto.getUserAction()) {
                case "update":
                    pluginsService.loadPm();
                    break;
            }
            // Only in configuration mode 3, and only when the selected plugin equals the posted
            // plugin type, is the configuration stored by the plugin under the configuration ID
            // fetched; it then replaces the posted config text.
            if (dto.getConfigurationMode()==3 && dto.getPlugin()!=null && dto.getPlugintyp()!=null && dto.getPlugin().equals(dto.getPlugintyp())) {
                // Configuration des Plugins vom Plugin holen und in das Dto übernehmen
                String config = pluginsService.pm().getConfiguration(dto.getPlugintyp(), dto.getConfigurationID());
                dto.setConfig(config);
            }
        }

        // Dropdownbox mit installierten Plugins anzeigen
        List<String> pluginlist = pluginsService.pluginlist();
        if (dto.getPlugin() != null) {
            // und jeweiliges Plugin übernehmen
            plugin = dto.getPlugin();
        } else {
            // With no plugin chosen, the last entry of the list is taken; an empty list throws
            // inside the try, so plugin stays "".
            try { plugin = pluginlist.get(pluginlist.size()-1); } catch (Exception ex) { }
        }

        // Get Plugin-Connection-Service
        try {
            pcs = pluginsService.pm().getPluginConnectionService(plugin);
        } catch (Exception ex) {
            msg = "Plugin-Connection-Service nicht gefunden!";
        }

        // getPluginGeneralInfo()
        try {
            info = pluginsService.getPluginGeneralInfo(plugin);
            // If getPluginGeneralInfo throws, info stays null and jscode stays empty.
            jscode = pluginsService.getLibsHeader(plugin);
        } catch (Exception ex) { msg = "Plugin-General-Info nicht gefunden!"; }

        // configurationInfo
        try {
            String pluginName = "PluginVomTester";
            // The service is fetched again here; if this throws, the whole block below is skipped
            // and msg carries the configuration-info message.
            pcs = pluginsService.pm().getPluginConnectionService(plugin);
            // pluginName is the same fixed name for every call the tester makes, so the plugin
            // always sees one caller.
            configInfo = pluginsService.pm().configurationInfo(plugin, pluginName, dto.getConfig(), dto.getConfigurationID(), 6000L);
            if (configInfo == null) msg ="Plugin-Configuration-Info nicht gefunden!";
            else {
                PluginConfigDto pluginConfigDto = pluginsService.pm().setConfigurationData(plugin,dto.getConfigurationID(), dto.getConfig(), pluginQuestionDto);
                tab = "\n        ";

                // "''" is an empty JavaScript string literal; loadedPluginDto gets this value when
                // the plugin draws a server image instead.
                String pluginDtoJson = "''";
                // info can be null if the general-info step failed; the resulting exception is
                // caught below and replaces msg.
                if (info.isJavaScript()) {
                    PluginDto pluginDto =
                    pcs.loadPluginDto(plugin, pluginName, dto.getConfig(), dto.getPigParameter(), pluginQuestionDto, 0);
                    // jsonForScript is needed because the JSON is written straight into a script
                    // block.
                    pluginDtoJson = jsonForScript(JSON.objToJson(pluginDto));
                } else {
                    String pig="";
                    try {
                        ImageBase64Dto imageBase64Dto = pcs.getImage(plugin, pluginName, dto.getConfig(), dto.getPigParameter(), pluginQuestionDto);
                        String b64 = imageBase64Dto.getBase64Image();
                        pig = "<img src='data:image/png;charset=utf-8;base64,"+b64+"' width='60%' />";
                        model.addAttribute("pig", pig);
                    } catch (Exception e) {
                        msg="Exception bei getImage()!";
                    }
                    // Sets pig a second time so that the view still receives an empty string when
                    // getImage failed.
                    model.addAttribute("pig",pig);
                }
                // tab is a newline plus eight spaces, so each statement lands on its own indented
                // line, e.g. "pluginConfigDto={...};".
                jsfunction = tab+"pluginConfigDto="+jsonForScript(JSON.objToJson(pluginConfigDto))+";";
                // Only in mode 2 is the plugin's own JavaScript method, named by configInfo,
                // called with the stringified config.
                if (configInfo.getConfigurationMode() == 2) {
                    jsfunction += tab+"pluginConfigJson=JSON.stringify(pluginConfigDto);";
                    jsfunction += tab+configInfo.getJavaScriptMethode()+"(pluginConfigJson);";
                }
                // Values from the plugin go through jsString so quotes or markup in them cannot
                // break out of the generated script.
                jsfunction += tab+"pluginDtoUri="+jsString(pluginConfigDto.getPluginDtoUri())+";";
                jsfunction += tab+"pluginDtoToken="+jsString(pluginConfigDto.getPluginDtoToken())+";";
                jsfunction += tab+"configurationID="+jsString(pluginConfigDto.getConfigurationID())+";";
                jsfunction += tab+"let loadedPluginDto="+pluginDtoJson+";";
                jsfunction += tab+"let isPIGJavascript="+ info.isJavaScript() +";";
                // initPlugin forwards to the init function whose name the plugin reports in its
                // general info, giving the page one fixed entry point.
                jsfunction += tab+"function initPlugin(pluginDto,active){"+tab+"   "
                        + pluginsService.getPluginGeneralInfo(plugin).getInitPluginJS() +"(pluginDto,active);"+tab+"};";
                jsfunction += "\n    ";
            }
        } catch (Exception ex) { msg = "Exception: Plugin-Configuration-Info nicht gefunden!"; }

        model.addAttribute("jscode", jscode);
        model.addAttribute("plugins", pluginsService);
        model.addAttribute("pluginlist", pluginlist);
        model.addAttribute("endpoints",microServiceConfiguration.getEndpoints());
        model.addAttribute("plugin", plugin);
        model.addAttribute("plugintyp", plugin);
        model.addAttribute("info",info);
        model.addAttribute("configInfo",configInfo);
        model.addAttribute("pcs",pcs);
        model.addAttribute("dto",dto);
        model.addAttribute("jsfunction",jsfunction);

        // A null configInfo throws here, and the fallbacks "null" and 0 are used instead.
        try {
            model.addAttribute("configurationID",configInfo.getConfigurationID());
            model.addAttribute("configurationMode",configInfo.getConfigurationMode());
        } catch (Exception e) {
            logger.error("configInfo ist null!");
            model.addAttribute("configurationID","null");
            model.addAttribute("configurationMode",0);
        }

        model.addAttribute("testerApi", "/plugintester/swagger-ui/index.html");

        // Without configInfo the iframe gets an empty src.
        String iframe = "<iframe width=\"100%\" style=\"height:75vh;\" src=\""+(configInfo!=null?configInfo.getConfigurationUrl():"")+"\"></iframe>";
        model.addAttribute("iframe", iframe);

        if (dto.getUserAction() != null) {
            switch (dto.getUserAction()) {
                case "update":
                    break;
            }
        }

        model.addAttribute("msg",msg);
        return "home";
    }

    /** Erzeugt ein JavaScript-String-Literal in einfachen Hochkommas */
    private static String jsString(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (char c : s.toCharArray()) {
            if (c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('\'').toString();
    }

    /** Maskiert HTML-relevante Zeichen in einem JSON-Text für die Einbettung in einen script-Block */
    private static String jsonForScript(String json) {
        if (json == null) return null;
        return json.replace("<", "\\u003c").replace(">", "\\u003e").replace("&", "\\u0026")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }


}
