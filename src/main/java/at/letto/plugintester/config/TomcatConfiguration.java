/*
 * Configures the embedded Tomcat server from three port numbers, copied once from
 * MicroServiceConfiguration in the constructor. The nested customizer sets the server's main port
 * to the configured HTTPS port. The factory bean then adds an AJP connector and a plain HTTP
 * connector on the other two ports, so the server listens on all three. The getters expose these
 * copied ports, for example to the admin info. The class also provides the message source for
 * localized texts, read from UTF-8 bundles and rechecked every ten seconds.
 */
package at.letto.plugintester.config;

import lombok.Getter;

import org.springframework.boot.web.embedded.tomcat.TomcatServletWebServerFactory;
import org.springframework.boot.web.server.WebServerFactoryCustomizer;
import org.springframework.boot.web.servlet.server.ConfigurableServletWebServerFactory;
import org.springframework.boot.web.servlet.server.ServletWebServerFactory;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;

@Configuration
public class TomcatConfiguration {

    private MicroServiceConfiguration microServiceConfiguration;

    @Getter private       int httpPort;
    @Getter private       int httpsPort;
    @Getter private       int ajpPort;

    /**
     * An inner, non-static class, so it can only exist with an outer instance whose constructor
     * has already stored httpsPort. Spring applies it to the server factory before the server
     * starts.
     */
    @Configuration
    public class CustomContainer implements WebServerFactoryCustomizer<ConfigurableServletWebServerFactory> {
        @Override
        public void customize(final ConfigurableServletWebServerFactory factory) {
            factory.setPort(httpsPort);
        }
    }

    /**
     * The ports are copied here, so changes to the configuration after startup do not reach the
     * connectors or the getters.
     */
    public TomcatConfiguration(
            MicroServiceConfiguration microServiceConfiguration)
    {
        super();
        this.microServiceConfiguration=microServiceConfiguration;
        this.httpPort=this.microServiceConfiguration.getPlugintesterHttpPort();
        this.httpsPort=this.microServiceConfiguration.getPlugintesterHttpsPort();
        this.ajpPort=this.microServiceConfiguration.getPlugintesterAjpPort();
    }

    @Bean
    public ServletWebServerFactory servletHTTPContainer(){
        TomcatServletWebServerFactory tomcat = new TomcatServletWebServerFactory();
        // Connector creation is delegated to the shared configuration, using the ports copied in
        // the constructor.
        tomcat.addAdditionalTomcatConnectors(microServiceConfiguration.createAjpConnector(ajpPort));
        tomcat.addAdditionalTomcatConnectors(microServiceConfiguration.createStandardConnector(httpPort));
        return tomcat;
    }


    @Bean
    public MessageSource messageSource() {
        ReloadableResourceBundleMessageSource messageSource = new ReloadableResourceBundleMessageSource();
        // Resolves bundles such as locale/messages.properties and their per-locale variants from
        // the classpath.
        messageSource.setBasename("classpath:locale/messages");
        messageSource.setCacheSeconds(10); // reload messages every 10 seconds
        messageSource.setDefaultEncoding("UTF-8");
        return messageSource;
    }

}
