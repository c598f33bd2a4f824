package at.letto.dto;

import at.letto.service.microservice.AdminInfoDto;

import java.util.Date;

import lombok.Data;

/** Stand-in for the base library's service info. */
@Data
public class ServiceInfoDTO {
    private String serviceName;
    private String author;
    private String version;
    private String mainClass;
    private Date startTime;
    private AdminInfoDto adminInfo;
}
