/*
 * Defines the fixed URL paths of the plugintester service, each built under the /plugintester
 * prefix, and exposes that prefix and a logo path through the endpoint interface.
 */
package at.letto.plugintester.config;

import at.letto.restclient.endpoint.EndpointInterface;

public class EndpointConfiguration implements EndpointInterface {
    static public final String servicepath = "/plugintester";
    static public final String api         = servicepath + "/api";
    static public final String error       = servicepath + "/error";
    static public final String home        = servicepath + "/open/home";
    static public final String tokenlogin  = servicepath + "/open/tokenlogin";
    static public final String login       = servicepath + "/open/login";
    static public final String logout      = servicepath + "/open/logout";
    static public final String loadpig     = servicepath + "/open/loadpig";

    @Override
    public String servicepath() {
        return servicepath;
    }

    @Override
    public  String getLogoEP10() { return OPEN() + "/images/letto2-10.png"; }
}
