/*
 * Holds one session's login state: an active flag, the servlet session, the token and when the
 * bean was created. deactivate() resets all of it to empty values.
 */
package at.letto.plugintester.beans;

import at.letto.security.LettoToken;

import jakarta.servlet.http.HttpSession;

import java.util.Date;

import lombok.Data;

@Data
public class SessionBean {
    private boolean active = false;
    private HttpSession httpSession = null;
    private LettoToken lettoToken = null;
    private Date creationDate = new Date();
    private long creationMillis = System.currentTimeMillis();

    /**
     * Returns an empty string instead of failing when no token is set.
     */
    public String getUsername() {
        try { return lettoToken.getUsername(); } catch (Exception e) { return ""; }
    }

    public void deactivate() {
        active = false;
        httpSession = null;
        lettoToken = null;
        creationDate = null;
        creationMillis = 0;
    }
}
