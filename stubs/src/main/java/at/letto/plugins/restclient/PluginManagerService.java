package at.letto.plugins.restclient;

import at.letto.plugins.dto.PluginConfigDto;
import at.letto.plugins.dto.PluginConfigurationInfoDto;
import at.letto.plugins.dto.PluginGeneralInfo;
import at.letto.plugins.dto.PluginQuestionDto;

import java.util.List;

/** Stand-in for the plugin library's plugin manager client; each call throws for a plugin that is not installed. */
public interface PluginManagerService {

    List<String> getPluginList();

    PluginGeneralInfo getPluginGeneralInfo(String typ);

    PluginConnectionService getPluginConnectionService(String typ);

    PluginConfigurationInfoDto configurationInfo(String typ, String name, String config, String configurationID, long timeout);

    PluginConfigDto setConfigurationData(String typ, String configurationID, String config, PluginQuestionDto q);

    String getConfiguration(String typ, String configurationID);
}
