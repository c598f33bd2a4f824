/*
 * Answers a posted plugin request with an HTML img tag that embeds the plugin's rendered image as
 * a base64 PNG data URI. The connection service is looked up by the plugin type, and type, name,
 * config, parameters and question are passed on to its image call.
 */
package at.letto.plugintester.controller.www;

import at.letto.plugins.dto.LoadPluginRequestDto;
import at.letto.plugintester.config.MicroServiceConfiguration;
import at.letto.plugintester.service.PluginsService;
import at.letto.tools.dto.ImageBase64Dto;

import io.swagger.v3.oas.annotations.Operation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * AjaxController für dynamische benutzer-abhängige Aktionen
 */
@RestController
public class AjaxController {

    @Autowired
    private MicroServiceConfiguration microServiceConfiguration;

    @Autowired
    private PluginsService pluginsService;

    @Operation(summary = "Rendern des Plugin-Images und erzeugen eines img-Tags für das Bild")
    @PostMapping("/plugintester/open/loadpig")
    public ResponseEntity<String> loadPIG(@RequestBody LoadPluginRequestDto r) {
        // Renders the image of the posted plugin; a plugin that is not installed or fails answers an
        // empty string as body.
        String result = "";
        try {
            // The type is used twice: once to pick the connection service and once as the plugin
            // argument of getImage.
            ImageBase64Dto imageBase64Dto = pluginsService.pm().getPluginConnectionService(r.getTyp())
                    .getImage(r.getTyp(), r.getName(), r.getConfig(), r.getParams(), r.getQ());
            // Builds the same tag, at the same 60% width, that the home page uses for its initial
            // image, so the returned snippet can replace it.
            result = "<img src='data:image/png;charset=utf-8;base64,"+imageBase64Dto.getBase64Image()+"' width='60%' />";
        } catch (Exception e) { }
        // The status is 200 in every case, so a caller can tell a failure only by the empty body.
        return ResponseEntity.ok(result);
    }


}
