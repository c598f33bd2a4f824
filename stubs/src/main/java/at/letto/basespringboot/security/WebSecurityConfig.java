package at.letto.basespringboot.security;

import at.letto.basespringboot.config.BaseMicroServiceConfiguration;
import at.letto.restclient.endpoint.EndpointInterface;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.web.SecurityFilterChain;

/**
 * Stand-in for the base library's security configuration: every page of this service is under
 * /open, so all paths are open; CSRF is off, as the forms and the loadpig call post no token.
 */
@Configuration
public class WebSecurityConfig {

    private BaseMicroServiceConfiguration config;
    private EndpointInterface endpoints;

    public void init(BaseMicroServiceConfiguration config, EndpointInterface endpoints) {
        this.config = config;
        this.endpoints = endpoints;
    }

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        return http.authorizeHttpRequests(a -> a.anyRequest().permitAll()).csrf(c -> c.disable()).build();
    }
}
