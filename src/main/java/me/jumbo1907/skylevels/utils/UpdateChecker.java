package me.jumbo1907.skylevels.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import me.jumbo1907.skylevels.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Constructing this runs the check: the newest published version is read as plain text from
 * update-version-url in config.yml and compared with plugin.yml's version. With autoUpdate, a newer
 * jar is downloaded from update-download-url into the server's update folder, where Bukkit installs
 * it on the next start.
 */
public class UpdateChecker {

    public UpdateChecker(Main main, CommandSender sender, boolean autoUpdate) {
        // A null sender means the console, as at start-up.
        if (sender == null) {
            sender = main.getServer().getConsoleSender();
        }
        String current = main.getDescription().getVersion();
        try {
            String newest;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(main.getConfig().getString("update-version-url")).openStream()))) {
                newest = reader.readLine();
            }
            if (newest == null) {
                throw new IOException("no version was published");
            }
            newest = newest.trim();
            if (newest.equals(current)) {
                sender.sendMessage(color("&b&lSky&e&lLevels&r&7 - &aYou are running the newest version (" + current + ")."));
                return;
            }
            sender.sendMessage(color("&b&lSky&e&lLevels&r&7 - &eVersion &a" + newest + "&e is available, you are running &c" + current + "&e."));

            if (autoUpdate) {
                // Saved under the plugin jar's name, so that Bukkit replaces that jar.
                File jar = new File(main.getServer().getUpdateFolderFile(), main.getDescription().getName() + ".jar");
                jar.getParentFile().mkdirs();
                try (InputStream in = new URL(main.getConfig().getString("update-download-url")).openStream()) {
                    Files.copy(in, jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                sender.sendMessage(color("&b&lSky&e&lLevels&r&7 - &aDownloaded version " + newest + " to " + jar.getPath() + ", it is installed on the next restart."));
            }
        } catch (IOException e) {
            sender.sendMessage(color("&b&lSky&e&lLevels&r&7 - &cThe update check failed: " + e));
        }
    }

    private String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
