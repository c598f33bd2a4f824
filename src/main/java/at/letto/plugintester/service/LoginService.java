package at.letto.plugintester.service;

import at.letto.plugintester.beans.SessionBean;
import at.letto.security.LettoToken;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import org.springframework.stereotype.Service;

/**
 * Opens and ends the login session in the session's SessionBean.
 */
@Service
public class LoginService {

    @Resource(name = "sessionBean")
    SessionBean sessionBean;

    /** null where no session can be made, e.g. without a token */
    public HttpSession createSession(HttpServletRequest request, LettoToken lettoToken) {
        if (lettoToken == null) return null;
        HttpSession session = request.getSession(true);
        sessionBean.setActive(true);
        sessionBean.setHttpSession(session);
        sessionBean.setLettoToken(lettoToken);
        return session;
    }

    public void destroySession() {
        sessionBean.deactivate();
    }
}
