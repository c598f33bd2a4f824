package at.letto.service.microservice;

import lombok.Data;

/** Stand-in for the base library's admin part of the service info. */
@Data
public class AdminInfoDto {
    private int httpPort;
    private int httpsPort;
    private int ajpPort;
}
