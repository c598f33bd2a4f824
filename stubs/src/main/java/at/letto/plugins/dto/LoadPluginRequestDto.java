package at.letto.plugins.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** Stand-in for the plugin library's request to render a plugin's image. */
@Data @NoArgsConstructor @AllArgsConstructor
public class LoadPluginRequestDto {
    private String typ;
    private String name;
    private String config;
    private String params;
    private PluginQuestionDto q;
}
