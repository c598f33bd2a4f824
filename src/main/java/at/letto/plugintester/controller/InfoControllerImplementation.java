/*
 * Supplies the service-specific parts of the info that BaseInfoController reports. Right after
 * injection it registers itself with that controller. The controller can then call back for the
 * service name and author, the three ports, the application context, the manifest and the main
 * class. The ports come from TomcatConfiguration, and the context and manifest from static fields
 * of PlugintesterApplication.
 */
package at.letto.plugintester.controller;

import at.letto.basespringboot.controller.BaseInfoController;
import at.letto.dto.ServiceInfoDTO;
import at.letto.plugintester.PlugintesterApplication;
import at.letto.plugintester.config.TomcatConfiguration;
import at.letto.restclient.endpoint.InfoControllerInterface;
import at.letto.service.microservice.AdminInfoDto;

import jakarta.annotation.PostConstruct;

import java.util.jar.Manifest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service
public class InfoControllerImplementation implements InfoControllerInterface {

    @Autowired private BaseInfoController infoController;
    @Autowired private TomcatConfiguration tomcatConfiguration;

    /**
     * Registration happens once per bean instance, after both fields are injected, so the
     * callbacks below have their dependencies ready.
     */
    @PostConstruct
    private void init() {
        infoController.setInfoControllerInterface(this);
    }

    /**
     * Sets the same fixed name and author whether or not admin is set.
     */
    public void setInfo(ServiceInfoDTO serviceInfoDTO, boolean admin) {
        serviceInfoDTO.setServiceName("plugintesterservice");
        serviceInfoDTO.setAuthor("Max Mustermann");
    }

    public void setInfo(AdminInfoDto adminInfoDto) {
        // Reports the ports as copied by TomcatConfiguration at startup.
        adminInfoDto.setHttpPort( tomcatConfiguration.getHttpPort() );
        adminInfoDto.setHttpsPort( tomcatConfiguration.getHttpsPort() );
        adminInfoDto.setAjpPort( tomcatConfiguration.getAjpPort() );
    }

    public ApplicationContext getContext() {
        return PlugintesterApplication.context;
    }

    public Manifest getManifest() {
        return PlugintesterApplication.manifest;
    }

    public Class getMainClass() {
        return PlugintesterApplication.class;
    }
}
