package at.letto.security;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;

import java.util.List;

import lombok.Getter;

/** Stand-in for the security library's token: an HS256 JWT with the user name and roles, verified with the secret. */
@Getter
public class LettoToken {

    private final String token;
    private final String username;
    private final List<String> roles;

    /** throws where the token is not valid for this secret */
    public LettoToken(String token, String secret) {
        DecodedJWT jwt = JWT.require(Algorithm.HMAC256(secret)).build().verify(token);
        this.token = token;
        this.username = jwt.getClaim("username").asString();
        this.roles = jwt.getClaim("roles").asList(String.class);
    }

    public boolean isTeacher() { return roles.contains("teacher"); }

    public boolean isAdmin() { return roles.contains("admin"); }

    public boolean isGlobal() { return roles.contains("global"); }
}
