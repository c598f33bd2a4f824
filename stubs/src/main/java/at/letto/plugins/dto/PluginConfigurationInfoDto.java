package at.letto.plugins.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** Stand-in for the plugin library's configuration info of a plugin. */
@Data @NoArgsConstructor @AllArgsConstructor
public class PluginConfigurationInfoDto {
    private String configurationID;
    private int configurationMode;
    private String javaScriptMethode;
    private String configurationUrl;
}
