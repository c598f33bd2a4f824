/*
 * Reaches the plugin manager through a client fetched lazily from MicroServiceConfiguration and
 * then cached, and builds on it the plugin list, a plugin's general info and the HTML script tags
 * for its JavaScript libraries.
 */
package at.letto.plugintester.service;

import at.letto.plugins.dto.PluginGeneralInfo;
import at.letto.plugins.restclient.PluginManagerService;
import at.letto.plugintester.config.MicroServiceConfiguration;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Access to the installed plugins through the plugin manager.
 */
@Service
public class PluginsService {

    @Autowired private MicroServiceConfiguration microServiceConfiguration;

    private PluginManagerService pm;

    /**
     * Replaces the cached client, so calling it again fetches a fresh one from the configuration.
     */
    public void loadPm() { pm = microServiceConfiguration.getPluginManagerService(); }

    public PluginManagerService pm() {
        // While the configuration yields null, pm() returns null and the next call asks again.
        if (pm == null) loadPm();
        return pm;
    }

    public List<String> pluginlist() { return pm().getPluginList(); }

    public PluginGeneralInfo getPluginGeneralInfo(String plugin) { return pm().getPluginGeneralInfo(plugin); }

    /** one script tag per JavaScript library of the plugin */
    public String getLibsHeader(String plugin) {
        // For libraries [a.js, b.js] this gives two script lines, each ending in a newline; a
        // plugin without libraries gives an empty string.
        String header = "";
        for (String lib : getPluginGeneralInfo(plugin).getJavascriptLibraries())
            header += "<script src=\"" + lib + "\"></script>\n";
        return header;
    }
}
