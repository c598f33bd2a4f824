/*
 * Serves two plain info endpoints under /pluginsourcecode. A ping answers with the text "pong". An
 * admin info call returns the service info built by the shared BaseInfoController with its admin
 * flag set.
 */
package at.letto.plugintester.controller;

import at.letto.basespringboot.controller.BaseInfoController;
import at.letto.dto.ServiceInfoDTO;
import at.letto.plugintester.config.TomcatConfiguration;

import org.springframework.context.ApplicationContext;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("")
public class InfoController {

    private final ApplicationContext applicationContext;
    private final TomcatConfiguration tomcatConfiguration;
    private final BaseInfoController baseInfoController;


    public InfoController(ApplicationContext applicationContext, TomcatConfiguration tomcatConfiguration, BaseInfoController baseInfoController) {
        this.applicationContext = applicationContext;
        this.tomcatConfiguration = tomcatConfiguration;
        this.baseInfoController = baseInfoController;
    }

    /**
     * No HTTP method is given in the mapping, so any request method to this path gets "pong".
     */
    @RequestMapping("/pluginsourcecode/ping")
    public ResponseEntity<String> pingPost(){
        return ResponseEntity.ok("pong");
    }

    @GetMapping("/pluginsourcecode/infoadmin")
    public ResponseEntity<ServiceInfoDTO> admininfo(){
        return ResponseEntity.ok(baseInfoController.calcInfo(true));
    }
}
