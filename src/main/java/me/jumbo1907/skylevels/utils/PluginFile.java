/*
 * Binds a YamlConfiguration to one file under the plugin's data folder. The constructor builds the
 * path, copies the jar's default resource there only when the file is missing, and then loads it.
 * reload and save re-read or write that same file. Copy, load and save failures are caught and
 * printed to the console, so callers never see those exceptions.
 */
package me.jumbo1907.skylevels.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file in the plugin's data folder, at folder/fileName. On first use the jar's resource
 * defaultsResource is copied there.
 */
public class PluginFile extends YamlConfiguration {

    private JavaPlugin plugin;
    private File file;

    public PluginFile(JavaPlugin plugin, String fileName, String defaultsResource, String folder) {
        this.plugin = plugin;
        this.file = new File(new File(plugin.getDataFolder(), folder), fileName);

        // Only a missing file is seeded, so an existing file keeps whatever was edited in it.
        // mkdirs runs first because Files.copy does not create parent folders such as inventories.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream defaults = plugin.getResource(defaultsResource)) {
                Files.copy(defaults, file.toPath());
            } catch (IOException e) {
                log("&cCould not create " + file.getPath() + ": " + e.getMessage());
            }
        }
        // The load runs even after a failed copy; that load then fails as well, is logged, and the
        // configuration stays empty.
        reload();
    }

    /**
     * Re-reads the file, dropping any value set in memory only.
     */
    public void reload() {
        try {
            load(file);
        } catch (IOException | InvalidConfigurationException e) {
            log("&cCould not load " + file.getPath() + ": " + e.getMessage());
        }
    }

    public void save() {
        try {
            save(file);
        } catch (IOException e) {
            log("&cCould not save " + file.getPath() + ": " + e.getMessage());
        }
    }

    /**
     * Messages use & colour codes, for example &c for red error text, translated together with the
     * SkyLevels prefix.
     */
    private void log(String message) {
        plugin.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&lSky&e&lLevels&r&7 - " + message));
    }
}
