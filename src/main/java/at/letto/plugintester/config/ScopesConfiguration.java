/*
 * Registers SessionBean as a session-scoped bean named sessionBean, so each HTTP session gets its
 * own fresh instance.
 */
package at.letto.plugintester.config;

import at.letto.plugintester.beans.SessionBean;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.context.annotation.SessionScope;

@Configuration
public class ScopesConfiguration {

    @Bean
    @SessionScope
    public SessionBean sessionBean() {
        return new SessionBean();
    }

}
