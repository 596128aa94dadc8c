/*
 * Starts the plugin with a config.yml whose update addresses are file URLs in the temporary
 * folder, so the check reads version.txt and copies new.jar without a network. At start-up it sees
 * 2.0 against the plugin's 1.0 and downloads the jar. checkupdate is then run once with an equal
 * version and once with the file gone.
 */
package me.jumbo1907.skylevels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * The update addresses point at files in the server's folder: version.txt publishes 2.0 at start.
 */
class UpdateCheckerTest {

    @TempDir
    static File folder;
    static File version;
    static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        version = new File(folder, "version.txt");
        Files.write(version.toPath(), "2.0\n".getBytes());
        File jar = new File(folder, "new.jar");
        Files.write(jar.toPath(), "new jar".getBytes());
        File config = new File(folder, "plugins/SkyLevels/config.yml");
        config.getParentFile().mkdirs();
        // Written before the server starts, so these addresses and both switches are in place for
        // the start-up check.
        Files.write(config.toPath(), ("checkforupdates: true\nautoupdater: true\nupdate-version-url: '" + version.toURI()
                + "'\nupdate-download-url: '" + jar.toURI() + "'\n").getBytes());
        server = StandInServer.start(new File("stubs/example-world.yml"), folder);
    }

    static String log() {
        return String.join("\n", server.log).replaceAll("\u00A7.", "");
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
        // The shutdown message has to be the last logged line.
        assertTrue(log().endsWith("SkyLevels - Shutting down, bye"));
    }

    @Test
    void startDownloadsANewerVersionIntoTheUpdateFolder() throws Exception {
        assertTrue(log().contains("SkyLevels - Version 2.0 is available, you are running 1.0."));
        assertEquals("new jar", new String(Files.readAllBytes(new File(folder, "plugins/update/SkyLevels.jar").toPath())));
    }

    @Test
    void checkupdateTellsTheSender() throws Exception {
        // No newline this time: the check reads the first line and trims it, so 1.0 equals the
        // running version.
        Files.write(version.toPath(), "1.0".getBytes());
        server.console("Alice: /skylevels checkupdate");
        assertTrue(log().endsWith("[Alice] SkyLevels - You are running the newest version (1.0)."));
        Files.delete(version.toPath());
        server.console("Alice: /skylevels checkupdate");
        // The reported reason is the exception's toString, so the class name comes first.
        assertTrue(log().endsWith("[Alice] SkyLevels - The update check failed: java.io.FileNotFoundException: " + version.getPath() + " (No such file or directory)"));
    }
}
