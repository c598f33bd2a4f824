package at.letto.login.restclient;

import at.letto.security.LettoToken;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the login service's REST client; the sign-in service is not rebuilt. Its users and
 * the secret it signs with stand in standin-users.properties.
 */
public class RestLoginService {

    private static final Properties USERS = new Properties();
    public static final String SECRET;
    static {
        try (InputStream in = RestLoginService.class.getResourceAsStream("/standin-users.properties")) {
            USERS.load(in);
        } catch (Exception e) { throw new IllegalStateException(e); }
        SECRET = USERS.getProperty("jwt.secret");
    }

    private final String uri;
    private final Map<String, String> tempTokens = new ConcurrentHashMap<>();

    public RestLoginService(String uri, String user, String password) {
        this.uri = uri;
    }

    /** The token the service signs for a known user with the right password, else null */
    public static String sign(String username, String password) {
        List<String> entry = List.of(USERS.getProperty(username, "").split(","));
        if (entry.size() < 2 || !entry.get(0).equals(password)) return null;
        return JWT.create().withClaim("username", username).withClaim("roles", entry.subList(1, entry.size()))
                .sign(Algorithm.HMAC256(SECRET));
    }

    public LettoToken jwtLogin(String username, String password, String fingerprint, String jwtSecret) {
        String jwt = sign(username, password);
        return jwt == null ? null : new LettoToken(jwt, jwtSecret);
    }

    /** Keeps a new one-time temp token for the JWT */
    public String jwtGetTempTokenUri(String jwt) {
        String tempToken = UUID.randomUUID().toString();
        tempTokens.put(tempToken, jwt);
        return uri + "?token=" + tempToken;
    }

    public String jwtTokenFromTempToken(String tempToken, String serverSecret) {
        String jwt = tempTokens.remove(tempToken);
        if (jwt == null) throw new IllegalArgumentException("unknown temp token");
        return jwt;
    }
}
