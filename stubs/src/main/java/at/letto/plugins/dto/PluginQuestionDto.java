package at.letto.plugins.dto;

/** Stand-in for the plugin library's question a plugin belongs to; the stand-in plugins read none of it. */
public class PluginQuestionDto {
}
