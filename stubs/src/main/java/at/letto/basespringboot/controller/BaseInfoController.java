package at.letto.basespringboot.controller;

import at.letto.dto.ServiceInfoDTO;
import at.letto.restclient.endpoint.InfoControllerInterface;
import at.letto.service.microservice.AdminInfoDto;

import java.util.Date;
import java.util.jar.Manifest;

import lombok.Setter;

import org.springframework.stereotype.Component;

/** Stand-in for the base library's info controller: builds the service info through the service's callbacks. */
@Component
public class BaseInfoController {

    @Setter
    private InfoControllerInterface infoControllerInterface;

    public ServiceInfoDTO calcInfo(boolean admin) {
        ServiceInfoDTO dto = new ServiceInfoDTO();
        infoControllerInterface.setInfo(dto, admin);
        Manifest manifest = infoControllerInterface.getManifest();
        if (manifest != null) dto.setVersion(manifest.getMainAttributes().getValue("Implementation-Version"));
        dto.setMainClass(infoControllerInterface.getMainClass().getName());
        dto.setStartTime(new Date(infoControllerInterface.getContext().getStartupDate()));
        if (admin) {
            AdminInfoDto adminInfoDto = new AdminInfoDto();
            infoControllerInterface.setInfo(adminInfoDto);
            dto.setAdminInfo(adminInfoDto);
        }
        return dto;
    }
}
