/*
 * Holds the login form fields; idSchule is text, defaulting to "0".
 */
package at.letto.plugintester.model;

import lombok.Data;

@Data
public class LoginModel {
    private String name = "";
    private String passwort = "";
    private String idSchule = "0";
    private String schule = "";
}
