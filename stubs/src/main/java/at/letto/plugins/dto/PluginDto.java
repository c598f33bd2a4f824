package at.letto.plugins.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** Stand-in for the plugin library's data a JavaScript plugin draws from. */
@Data @NoArgsConstructor @AllArgsConstructor
public class PluginDto {
    private String typ;
    private String config;
    private String params;
}
