/*
 * Handles sign-in and sign-out for the web pages. A temporary token can be exchanged for a JWT
 * that opens a session. The login form instead checks name and password: the name "admin" goes
 * first to the setup service, and everyone else (or an admin without a token) to the login
 * service. A session is opened only for teachers, admins or global users. Other users are
 * redirected to a URI the login service builds from their token. Sessions are created and removed
 * through LoginService, and logout also clears the Spring Security context.
 */
package at.letto.plugintester.controller;

import at.letto.login.restclient.RestLoginService;
import at.letto.plugintester.beans.SessionBean;
import at.letto.plugintester.config.EndpointConfiguration;
import at.letto.plugintester.config.MicroServiceConfiguration;
import at.letto.plugintester.model.LoginModel;
import at.letto.plugintester.service.LettoService;
import at.letto.plugintester.service.LoginService;
import at.letto.security.LettoToken;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.logout.SecurityContextLogoutHandler;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class LoginController {

    private Logger logger = LoggerFactory.getLogger( LettoService.class );

    @Autowired private LettoService lettoService;
    @Autowired private MicroServiceConfiguration microServiceConfiguration;
    @Autowired private LoginService loginService;
    /**
     * Injected through the session-scope proxy, so each request works on the bean of its own HTTP
     * session.
     */
    @Resource(name = "sessionBean")
    SessionBean sessionBean;

    @GetMapping(value = {"/plugintester/open/tokenlogin"})
    public String tokenLogin(@RequestParam final String token, HttpServletRequest request) {
        try {
            String jwt = lettoService.getLoginService().jwtTokenFromTempToken(token, microServiceConfiguration.getServerSecret());
            LettoToken lettoToken = new LettoToken(jwt, microServiceConfiguration.getJwtSecret());
            HttpSession session   = loginService.createSession(request, lettoToken);
            String username = lettoToken.getUsername();
            if (session!=null) {
                logger.info("LOGIN OK user: "+username);
                return "redirect:"+EndpointConfiguration.home;
            } else {
                logger.error("LOGIN FAIL - cannot create session - user: " + username);
                return "redirect:"+EndpointConfiguration.login;
            }
        } catch (Exception e) {
            // Wenn Fehler =>> Home
            return "redirect:"+EndpointConfiguration.home;
        }
    }

    @RequestMapping(value = {"/plugintester/open/login"})
    public String loginForm(@ModelAttribute LoginModel loginModel, Model model, HttpServletRequest request) {
        String msg = "";
        if (loginModel!=null && loginModel.getName().length()>0 && loginModel.getPasswort().length()>0) {
            try {
                String username = loginModel.getName();
                String password = loginModel.getPasswort();
                // only checks that the school id is a number, throws otherwise
                Integer.valueOf(loginModel.getIdSchule());

                RestLoginService restLoginService = lettoService.getLoginService();
                LettoToken lettoToken = null;
                // Only the name "admin" is checked against the setup service. A null or blank
                // token falls through to the normal login service.
                if (username.equals("admin")) {
                    String token = lettoService.getSetupService().checkPassword(username, password);
                    if (token!=null && token.trim().length()>0) lettoToken = new LettoToken(token, microServiceConfiguration.getJwtSecret());
                }
                // Skipped when no login client is available, leaving lettoToken null.
                if (lettoToken==null && restLoginService!=null) {
                    lettoToken = restLoginService.jwtLogin(username, password, "", microServiceConfiguration.getJwtSecret());
                }
                if (lettoToken!=null) {
                    // Lets only teachers, admins and global users in. Others are redirected to the
                    // temporary-token URI the login service builds for their token, or see an
                    // error message if that URI is empty.
                    if (!(lettoToken.isTeacher() || lettoToken.isAdmin() || lettoToken.isGlobal())) {
                        String uri = lettoService.getLoginService().jwtGetTempTokenUri(lettoToken.getToken());
                        logger.info("LOGIN FAIL - not GLOBAL - user: "+username);
                        if (uri!=null && uri.length()>0) {
                            return "redirect:" + uri;
                        } else {
                            msg = "Login fehlerhaft!";
                        }
                    } else {
                        HttpSession session   = loginService.createSession(request, lettoToken);
                        if (session!=null) {
                            return "redirect:" + EndpointConfiguration.home;
                        } else {
                            logger.info("LOGIN FAIL - cannot create session - user: " + username);
                            msg = "cannot create session for user " + username;
                        }
                    }
                } else {
                    // A rejected login is logged only when the name is not blank, and msg stays
                    // empty in this case.
                    if (username.trim().length()>0)
                        logger.info("LOGIN FAIL - user: "+username);
                }
                // Reached by every attempt that did not redirect, so a failed login leaves the
                // session bean inactive and the password field empty.
                sessionBean.deactivate();
                loginModel.setPasswort("");
            } catch (Exception ex) {
                // Any exception, including a non-numeric school id, shows its message and sets
                // paramerror. The session bean and password are then left as they were.
                msg = ex.getMessage();
                model.addAttribute("paramerror", true);
            }
        }
        // Every render gets the login endpoint as the form action and the endpoint table for the
        // view's links.
        model.addAttribute("loginModel", loginModel);
        model.addAttribute("test",       "ABC");
        model.addAttribute("msg",        msg);
        model.addAttribute("action",     EndpointConfiguration.login);
        model.addAttribute("endpoints",  microServiceConfiguration.getEndpoints());
        return "login";
    }

    @GetMapping(value = {"/plugintester/open/logout"})
    public String logoutPageLocal(HttpServletRequest request, HttpServletResponse response) {
        // The authentication is read before destroySession() runs. The Spring logout handler is
        // called only when one exists; it invalidates the HTTP session and clears the security
        // context.
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        loginService.destroySession();
        if (auth != null){
            new SecurityContextLogoutHandler().logout(request, response, auth);
        }
        return "redirect:"+EndpointConfiguration.login;
    }

}
