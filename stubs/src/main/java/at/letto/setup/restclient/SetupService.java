package at.letto.setup.restclient;

/** Stand-in for the setup service's client interface. */
public interface SetupService {

    /** a signed token for an admin with the right password, else null */
    String checkPassword(String username, String password);
}
