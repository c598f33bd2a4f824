package at.letto.plugins.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** Stand-in for the plugin library's configuration data kept by a plugin. */
@Data @NoArgsConstructor @AllArgsConstructor
public class PluginConfigDto {
    private String configurationID;
    private String pluginDtoUri;
    private String pluginDtoToken;
}
