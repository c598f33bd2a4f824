package at.letto.setup.restclient;

import at.letto.login.restclient.RestLoginService;
import at.letto.security.LettoToken;

/** Stand-in for the setup service's REST client (that service commands other machines and is not rebuilt): checks admins of the stand-in users. */
public class RestSetupService implements SetupService {

    public RestSetupService(String uri, String user, String password) { }

    public String checkPassword(String username, String password) {
        String jwt = RestLoginService.sign(username, password);
        return jwt != null && new LettoToken(jwt, RestLoginService.SECRET).isAdmin() ? jwt : null;
    }
}
