package at.letto.tools;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

/** Stand-in for the base library's log helper: appends lines to a file in the temp folder. */
public class LogService {

    public static void logToTmpFile(String line) {
        try {
            Files.writeString(Path.of(System.getProperty("java.io.tmpdir"), "letto-plugintester.log"), line + "\n",
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (Exception e) { }
    }
}
