package at.letto.basespringboot.config;

import lombok.Getter;

import org.apache.catalina.connector.Connector;
import org.apache.coyote.ajp.AbstractAjpProtocol;
import org.springframework.beans.factory.annotation.Value;

/** Stand-in for the base library's service configuration: the shared settings and Tomcat's extra connectors. */
@Getter
public class BaseMicroServiceConfiguration {

    @Value("${letto.setup.uri}")
    private String setupServiceUri;

    @Value("${letto.login.uri}")
    private String loginServiceUri;

    @Value("${letto.user.password}")
    private String userUserPassword;

    @Value("${letto.server.secret}")
    private String serverSecret;

    @Value("${letto.jwt.secret}")
    private String jwtSecret;

    @Value("${letto.plugintester.port.https}")
    private int plugintesterHttpsPort;

    @Value("${letto.plugintester.port.http}")
    private int plugintesterHttpPort;

    @Value("${letto.plugintester.port.ajp}")
    private int plugintesterAjpPort;

    public Connector createStandardConnector(int port) {
        Connector connector = new Connector();
        connector.setPort(port);
        return connector;
    }

    public Connector createAjpConnector(int port) {
        Connector connector = new Connector("AJP/1.3");
        connector.setPort(port);
        ((AbstractAjpProtocol<?>) connector.getProtocolHandler()).setSecretRequired(false);
        return connector;
    }
}
