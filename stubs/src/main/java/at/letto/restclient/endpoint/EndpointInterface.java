package at.letto.restclient.endpoint;

/** Stand-in for the base library's endpoint interface: the routes of a service below its path. */
public interface EndpointInterface {

    String servicepath();

    String getLogoEP10();

    default String OPEN() { return servicepath() + "/open"; }
}
