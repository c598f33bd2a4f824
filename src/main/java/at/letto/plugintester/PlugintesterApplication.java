/*
 * Starts the Spring Boot service, scanning this package and the basespringboot package for beans,
 * and keeps the jar's manifest and the running application context in static fields for other code
 * to read.
 */
package at.letto.plugintester;

import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.system.ApplicationHome;
import org.springframework.context.ApplicationContext;

@SpringBootApplication(scanBasePackages = {"at.letto.plugintester", "at.letto.basespringboot"})
public class PlugintesterApplication {

    public static ApplicationContext context;
    public static Manifest manifest;

    public static void main(String[] args) {
        // The manifest of the jar, none when run from classes
        try (JarFile jar = new JarFile(new ApplicationHome(PlugintesterApplication.class).getSource())) {
            manifest = jar.getManifest();
        } catch (Exception e) { }
        // context stays null until run returns, so code that runs during startup cannot read it
        // from here; the manifest, in contrast, is set before Spring starts.
        context = SpringApplication.run(PlugintesterApplication.class, args);
    }
}
