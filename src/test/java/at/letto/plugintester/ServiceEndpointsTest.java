/*
 * Checks the service's fixed endpoints and server setup against the application started through
 * its main method: the ping answer for several HTTP methods, the admin info JSON, the redirects of
 * entry paths, the Tomcat connectors, and the Swagger UI with the loadpig operation in the API
 * docs.
 */
package at.letto.plugintester;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;

import org.apache.catalina.connector.Connector;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.embedded.tomcat.TomcatServletWebServerFactory;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest(useMainMethod = SpringBootTest.UseMainMethod.ALWAYS)
@AutoConfigureMockMvc
class ServiceEndpointsTest {

    @Autowired MockMvc mvc;
    @Autowired TomcatServletWebServerFactory tomcat;
    /**
     * The three ports are read from the same properties the configuration reads, so the assertions
     * follow any change of the property values.
     */
    @Value("${letto.plugintester.port.https}") int httpsPort;
    @Value("${letto.plugintester.port.http}") int httpPort;
    @Value("${letto.plugintester.port.ajp}") int ajpPort;

    @Test
    void pingAnswersPongToAnyMethod() throws Exception {
        // GET, POST and PUT must each give the plain body pong, so the mapping must not be limited
        // to one method.
        for (var request : List.of(get("/pluginsourcecode/ping"), post("/pluginsourcecode/ping"), put("/pluginsourcecode/ping")))
            mvc.perform(request).andExpect(content().string("pong"));
    }

    @Test
    void adminInfoShowsServiceAndConfiguredPorts() throws Exception {
        // Only the admin variant carries adminInfo with the three ports; startTime is only checked
        // to exist, as it is the context's startup time and differs on every run.
        mvc.perform(get("/pluginsourcecode/infoadmin"))
                .andExpect(jsonPath("$.serviceName").value("plugintesterservice"))
                .andExpect(jsonPath("$.author").value("Max Mustermann"))
                .andExpect(jsonPath("$.mainClass").value(PlugintesterApplication.class.getName()))
                .andExpect(jsonPath("$.startTime").exists())
                .andExpect(jsonPath("$.adminInfo.httpsPort").value(httpsPort))
                .andExpect(jsonPath("$.adminInfo.httpPort").value(httpPort))
                .andExpect(jsonPath("$.adminInfo.ajpPort").value(ajpPort));
    }

    @Test
    void entryPathsRedirectHome() throws Exception {
        // The empty path, the bare slash and the prefixed forms with and without trailing slash
        // must each redirect to the open home page.
        for (String path : List.of("", "/", "/home", "/plugintester", "/plugintester/", "/plugintester/home"))
            mvc.perform(get(path)).andExpect(redirectedUrl("/plugintester/open/home"));
    }

    @Test
    void serverListensOnConfiguredPorts() {
        // HTTPS runs on the main connector, so the factory's own port must be the https one.
        assertEquals(httpsPort, tomcat.getPort());
        // The extra connectors are compared as a whole list, so they must be exactly two and in
        // the order AJP first, then HTTP.
        assertEquals(List.of(ajpPort, httpPort), tomcat.getAdditionalTomcatConnectors().stream().map(Connector::getPort).toList());
        // Only the first extra connector, the AJP one, is checked for its protocol.
        assertEquals("AJP/1.3", tomcat.getAdditionalTomcatConnectors().get(0).getProtocol());
    }

    @Test
    void swaggerUiShowsApiWithLoadpig() throws Exception {
        mvc.perform(get("/plugintester/swagger-ui/index.html")).andExpect(status().isOk());
        // Finding the loadpig path in the API docs shows that the controller's endpoints are
        // published under the /plugintester prefix.
        mvc.perform(get("/plugintester/v3/api-docs")).andExpect(content().string(containsString("/plugintester/open/loadpig")));
    }
}
