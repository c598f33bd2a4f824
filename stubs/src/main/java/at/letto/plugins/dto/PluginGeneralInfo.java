package at.letto.plugins.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** Stand-in for the plugin library's general info of a plugin. */
@Data @NoArgsConstructor @AllArgsConstructor
public class PluginGeneralInfo {
    private String typ;
    private String version;
    private boolean javaScript;
    private String initPluginJS;
    private List<String> javascriptLibraries;
}
