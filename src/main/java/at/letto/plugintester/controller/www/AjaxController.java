package at.letto.plugintester.controller.www;

import at.letto.plugins.dto.LoadPluginRequestDto;
import at.letto.plugintester.config.MicroServiceConfiguration;
import at.letto.plugintester.service.PluginsService;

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
        // The posted LoadPluginRequestDto is not read; every call answers 200 OK with an empty
        // string as body.
        String result = "";
        return ResponseEntity.ok(result);
    }


}
