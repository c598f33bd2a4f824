package at.letto.plugins.restclient;

import at.letto.plugins.dto.PluginDto;
import at.letto.plugins.dto.PluginQuestionDto;
import at.letto.tools.dto.ImageBase64Dto;

/** Stand-in for the plugin library's connection to one plugin. */
public interface PluginConnectionService {

    PluginDto loadPluginDto(String typ, String name, String config, String params, PluginQuestionDto q, int nr);

    ImageBase64Dto getImage(String typ, String name, String config, String params, PluginQuestionDto q) throws Exception;
}
