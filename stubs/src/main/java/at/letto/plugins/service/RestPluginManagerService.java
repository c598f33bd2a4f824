package at.letto.plugins.service;

import at.letto.plugins.dto.PluginConfigDto;
import at.letto.plugins.dto.PluginConfigurationInfoDto;
import at.letto.plugins.dto.PluginDto;
import at.letto.plugins.dto.PluginGeneralInfo;
import at.letto.plugins.dto.PluginQuestionDto;
import at.letto.plugins.restclient.PluginConnectionService;
import at.letto.plugins.restclient.PluginManagerService;
import at.letto.setup.restclient.SetupService;
import at.letto.tools.dto.ImageBase64Dto;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the plugin manager's REST client. The plugin services are renderers and not rebuilt:
 * two small plugins run in this process instead, "Image" (draws its input on a PNG) and
 * "JavaScript" (hands its input to the script standin-plugin.js).
 */
public class RestPluginManagerService implements PluginManagerService {

    private static final String SCRIPT = "/plugintester/open/js/standin-plugin.js";

    private final Map<String, StandInPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, String> configurations = new ConcurrentHashMap<>();

    public RestPluginManagerService(SetupService setupService) {
        plugins.put("Image", new StandInPlugin(new PluginGeneralInfo("Image", "1.0", false, "initStandInPlugin", List.of(SCRIPT))));
        plugins.put("JavaScript", new StandInPlugin(new PluginGeneralInfo("JavaScript", "1.0", true, "initStandInPlugin", List.of(SCRIPT))));
    }

    public List<String> getPluginList() { return new ArrayList<>(plugins.keySet()); }

    public PluginGeneralInfo getPluginGeneralInfo(String typ) { return plugin(typ).info; }

    public PluginConnectionService getPluginConnectionService(String typ) { return plugin(typ); }

    public PluginConfigurationInfoDto configurationInfo(String typ, String name, String config, String configurationID, long timeout) {
        plugin(typ);
        return new PluginConfigurationInfoDto(configurationID, 2, "configStandInPlugin", "");
    }

    public PluginConfigDto setConfigurationData(String typ, String configurationID, String config, PluginQuestionDto q) {
        plugin(typ);
        configurations.put(configurationID, config);
        return new PluginConfigDto(configurationID, "", UUID.randomUUID().toString());
    }

    public String getConfiguration(String typ, String configurationID) {
        plugin(typ);
        return configurations.get(configurationID);
    }

    private StandInPlugin plugin(String typ) {
        StandInPlugin plugin = plugins.get(typ);
        if (plugin == null) throw new IllegalArgumentException("Plugin " + typ + " is not installed");
        return plugin;
    }

    private record StandInPlugin(PluginGeneralInfo info) implements PluginConnectionService {

        public PluginDto loadPluginDto(String typ, String name, String config, String params, PluginQuestionDto q, int nr) {
            return new PluginDto(typ, config, params);
        }

        public ImageBase64Dto getImage(String typ, String name, String config, String params, PluginQuestionDto q) throws Exception {
            BufferedImage image = new BufferedImage(600, 100, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 600, 100);
            g.setColor(Color.BLACK);
            g.drawString(typ + ": " + name, 10, 25);
            g.drawString("config: " + config, 10, 50);
            g.drawString("params: " + params, 10, 75);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new ImageBase64Dto(Base64.getEncoder().encodeToString(png.toByteArray()));
        }
    }
}
