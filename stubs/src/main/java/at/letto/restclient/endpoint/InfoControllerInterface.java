package at.letto.restclient.endpoint;

import at.letto.dto.ServiceInfoDTO;
import at.letto.service.microservice.AdminInfoDto;

import java.util.jar.Manifest;

import org.springframework.context.ApplicationContext;

/** Stand-in for the base library's callbacks through which a service fills its info. */
public interface InfoControllerInterface {

    void setInfo(ServiceInfoDTO serviceInfoDTO, boolean admin);

    void setInfo(AdminInfoDto adminInfoDto);

    ApplicationContext getContext();

    Manifest getManifest();

    Class getMainClass();
}
