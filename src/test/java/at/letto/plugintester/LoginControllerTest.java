/*
 * Drives the login pages through MockMvc against the whole application, checking the form, the
 * redirects after teacher, admin and student logins, failed logins, the temp-token login and
 * logout; it reads the session-scoped SessionBean out of the mock session to see whether a login
 * became active.
 */
package at.letto.plugintester;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import at.letto.plugintester.beans.SessionBean;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

/**
 * UseMainMethod.ALWAYS makes the test context start through PlugintesterApplication.main, so its
 * static fields are set as in a real start.
 */
@SpringBootTest(useMainMethod = SpringBootTest.UseMainMethod.ALWAYS)
@AutoConfigureMockMvc
class LoginControllerTest {

    @Autowired MockMvc mvc;

    /**
     * Posts all three form fields and returns the raw result without expectations, so each test
     * checks the redirect or view itself.
     */
    MvcResult login(String name, String passwort, String idSchule) throws Exception {
        return mvc.perform(post("/plugintester/open/login").param("name", name).param("passwort", passwort).param("idSchule", idSchule)).andReturn();
    }

    /**
     * Gives null when the request made no session; otherwise the SessionBean that Spring keeps
     * under the scoped-proxy target name, which is how the tests see the bean the controller
     * changed.
     */
    static SessionBean sessionBean(MvcResult result) {
        MockHttpSession session = (MockHttpSession) result.getRequest().getSession(false);
        return session == null ? null : (SessionBean) session.getAttribute("scopedTarget.sessionBean");
    }

    @Test
    void formIsShownAndEmptyPostShowsItAgain() throws Exception {
        mvc.perform(get("/plugintester/open/login")).andExpect(view().name("login"))
                .andExpect(content().string(containsString("action=\"/plugintester/open/login\"")));
        // An empty name and password come back on the form with an empty msg, so no error text is
        // shown for a blank post.
        mvc.perform(post("/plugintester/open/login").param("name", "").param("passwort", ""))
                .andExpect(view().name("login")).andExpect(model().attribute("msg", ""));
    }

    @Test
    void teacherIsLoggedInAndShownOnHome() throws Exception {
        MvcResult result = login("lehrer", "lehrer", "0");
        // A teacher login redirects straight to home within this application, unlike the student
        // login, which leaves for the login service.
        assertEquals("/plugintester/open/home", result.getResponse().getRedirectedUrl());
        assertTrue(sessionBean(result).isActive());
        // Reusing the login's session carries the active SessionBean along, so home shows the user
        // name.
        mvc.perform(get("/plugintester/open/home").session((MockHttpSession) result.getRequest().getSession()))
                .andExpect(content().string(containsString("<span>lehrer</span>")));
    }

    @Test
    void adminIsLoggedIn() throws Exception {
        MvcResult result = login("admin", "admin", "0");
        assertEquals("/plugintester/open/home", result.getResponse().getRedirectedUrl());
        assertEquals("admin", sessionBean(result).getUsername());
    }

    @Test
    void failedLoginsShowTheFormAgain() throws Exception {
        // A wrong password re-renders the form with passwort emptied in the model.
        MvcResult wrongPassword = mvc.perform(post("/plugintester/open/login").param("name", "lehrer").param("passwort", "falsch"))
                .andExpect(view().name("login")).andExpect(model().attribute("loginModel", hasProperty("passwort", is("")))).andReturn();
        // The test expects a session with an inactive bean here, unlike the student case, where no
        // session is made at all.
        assertFalse(sessionBean(wrongPassword).isActive());
        // A school id that is not a number makes the login fail with the message Java's number
        // parsing gives for "abc" as msg, and paramerror set.
        mvc.perform(post("/plugintester/open/login").param("name", "lehrer").param("passwort", "lehrer").param("idSchule", "abc"))
                .andExpect(view().name("login"))
                .andExpect(model().attribute("msg", "For input string: \"abc\""))
                .andExpect(model().attribute("paramerror", true));
    }

    @Test
    void studentIsSentToTempTokenUriAndComesInWithTheToken() throws Exception {
        MvcResult result = login("schueler", "schueler", "0");
        String uri = result.getResponse().getRedirectedUrl();
        // A student is sent to the login service's temp-token URI instead of home.
        assertTrue(uri.startsWith("http://localhost:8097/login?token="), uri);
        // No session is opened for a student until the token comes back.
        assertNull(result.getRequest().getSession(false));
        // The temp token is everything after the first '=' of the URI; handing it to tokenlogin
        // opens the session for the user it was issued to.
        MvcResult tokenLogin = mvc.perform(get("/plugintester/open/tokenlogin").param("token", uri.substring(uri.indexOf('=') + 1)))
                .andExpect(redirectedUrl("/plugintester/open/home")).andReturn();
        assertEquals("schueler", sessionBean(tokenLogin).getUsername());
    }

    @Test
    void unknownTokenOpensNoSession() throws Exception {
        // The token was never issued by a login, so its exchange fails; the redirect to home still
        // happens, only without a session.
        MvcResult result = mvc.perform(get("/plugintester/open/tokenlogin").param("token", "unknown"))
                .andExpect(redirectedUrl("/plugintester/open/home")).andReturn();
        assertNull(result.getRequest().getSession(false));
    }

    @Test
    void logoutEndsSession() throws Exception {
        MockHttpSession session = (MockHttpSession) login("lehrer", "lehrer", "0").getRequest().getSession();
        // The bean is taken before logout because logout invalidates the session, and a
        // MockHttpSession throws on reading attributes once invalid.
        SessionBean sessionBean = (SessionBean) session.getAttribute("scopedTarget.sessionBean");
        mvc.perform(get("/plugintester/open/logout").session(session)).andExpect(redirectedUrl("/plugintester/open/login"));
        assertFalse(sessionBean.isActive());
        assertTrue(session.isInvalid());
    }
}
