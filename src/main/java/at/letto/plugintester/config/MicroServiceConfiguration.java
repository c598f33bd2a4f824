/*
 * Spring configuration that wires up the service. After injection it creates the endpoint table
 * and hands it, together with itself, to the web security setup. It lazily builds and caches REST
 * clients for the setup and login services, a plugin manager on top of the setup client, and image
 * services rooted at disk and web paths taken from properties. The REST client getters swallow
 * construction errors and return null, so the next call tries again. The image service getters
 * rethrow such errors unchecked. Plugin image services are kept per school key in a concurrent
 * map.
 */
package at.letto.plugintester.config;

import at.letto.basespringboot.config.BaseMicroServiceConfiguration;
import at.letto.basespringboot.security.WebSecurityConfig;
import at.letto.globalinterfaces.ImageService;
import at.letto.login.restclient.RestLoginService;
import at.letto.plugins.restclient.PluginManagerService;
import at.letto.plugins.service.RestPluginManagerService;
import at.letto.service.base.BaseImageService;
import at.letto.setup.restclient.RestSetupService;
import at.letto.setup.restclient.SetupService;
import at.letto.tools.Cmd;
import at.letto.tools.LogService;

import jakarta.annotation.PostConstruct;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MicroServiceConfiguration extends BaseMicroServiceConfiguration {

    /**
     * Stays null until getPluginManagerService() first succeeds in building it.
     */
    private PluginManagerService pluginManagerService=null;

    @Value("${letto.pathImages}")
    private String pathImages;

    @Value("${letto.pathImagesPlugins}")
    private String pathPlugins;

    @Value("${letto.webPathImages}")
    private String webpathImages;

    @Value("${letto.webPathImagesPlugins}")
    private String webPathImagesPlugins;

    @Autowired
    private WebSecurityConfig webSecurityConfig;

    @Getter
    private EndpointConfiguration endpoints;

    private SetupService       setupService;
    private RestLoginService   loginService;

    /**
     * Holds one image service per school key, filled on demand by getPluginImageService().
     */
    private Map<String,ImageService> pluginImageServices=new ConcurrentHashMap<>();
    ImageService imageService;


    /**
     * Runs after injection, so the property values and webSecurityConfig are already set.
     * getEndpoints() returns null before this runs.
     */
    @PostConstruct
    public void init(){
        endpoints=new EndpointConfiguration();
        webSecurityConfig.init(this, endpoints);
    }

    /**
     * Built lazily with the client from getSetupService(); while that returns null because its
     * construction threw, nothing is built or cached and the next call tries again.
     */
    public PluginManagerService getPluginManagerService() {
        if (this.pluginManagerService==null && getSetupService()!=null) {
            this.pluginManagerService=new RestPluginManagerService(getSetupService());
        }
        return this.pluginManagerService;
    }

    /**
     * Builds the client on the first call with the configured setup URI and the "user" account.
     * Any exception leaves the field null, so callers must handle null and a later call retries.
     */
    public SetupService getSetupService() {
        if (this.setupService==null) {
            try { this.setupService=new RestSetupService(getSetupServiceUri(), "user", getUserUserPassword());} catch (Exception e) { }
        }
        return this.setupService;
    }

    /**
     * Built the same way as the setup client, against the login service URI. A failed construction
     * returns null and is retried on the next call.
     */
    public RestLoginService getLoginService() {
        if (this.loginService==null) {
            try { this.loginService=new RestLoginService(getLoginServiceUri(), "user", getUserUserPassword());} catch (Exception e) { }
        }
        return this.loginService;
    }

    /**
     * Returns the cached image service for a school, building it on first use from the plugin
     * image path and web path with the school appended. For example, school "abc" maps to
     * pathPlugins + "/abc" on disk and webPathImagesPlugins + "/abc" on the web.
     */
    public ImageService getPluginImageService(String school) {
        // An empty school key falls back to "question", so all such calls share that one
        // directory.
        if (Cmd.isEmpty(school)) school="question";
        if (!pluginImageServices.containsKey(school)) {
            try {
                ImageService pluginImageService = new BaseImageService(pathPlugins + "/" + school, webPathImagesPlugins+"/"+school, true);
                LogService.logToTmpFile("URL-Plugin: " + ((BaseImageService)pluginImageService).getUrlPath());
                pluginImageServices.put(school, pluginImageService);
            } catch (Exception e) {
                // A construction failure is rethrown unchecked and nothing is put in the map, so
                // the next call for that school tries again.
                throw new RuntimeException(e);
            }
        }
        return pluginImageServices.get(school);
    }

    /**
     * Builds the single image service for the general image path once. If the constructor throws,
     * the field stays null, the error is rethrown unchecked, and the next call retries.
     */
    public ImageService getImageService() {
        if (imageService==null) {
            try {
                imageService = new BaseImageService(pathImages, webpathImages, true);
                LogService.logToTmpFile("URL-Image: " + ((BaseImageService)imageService).getUrlPath());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return imageService;
    }

}
