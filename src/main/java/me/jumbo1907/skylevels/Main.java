/*
 * Bootstraps the plugin. On enable it loads the three YAML files, registers the listeners and the
 * command, records whether EpicSpawners is installed and which edition, and fills in missing
 * config defaults. It then starts a repeating task that scans each owned island once, as soon as
 * that island is loaded. After every island has been scanned, the task rebuilds the island top
 * inventory a single time. Other classes reach shared state through the static instance and the
 * public fields, chiefly the per-owner scan cache savedIslandData.
 */
package me.jumbo1907.skylevels;

import com.songoda.epicspawners.API.EpicSpawnersAPI;
import com.wasteofplastic.askyblock.ASkyBlockAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import me.jumbo1907.skylevels.commands.SkyLevelsCommand;
import me.jumbo1907.skylevels.events.DisableControlPanelClick;
import me.jumbo1907.skylevels.events.InventoryClickHandler;
import me.jumbo1907.skylevels.events.IslandLevelEvent;
import me.jumbo1907.skylevels.events.ProcessEvent;
import me.jumbo1907.skylevels.utils.CachedIslandData;
import me.jumbo1907.skylevels.utils.CalculateIsland;
import me.jumbo1907.skylevels.utils.InventoryUtils;
import me.jumbo1907.skylevels.utils.Metrics;
import me.jumbo1907.skylevels.utils.PluginFile;
import me.jumbo1907.skylevels.utils.UpdateChecker;

import org.bukkit.ChatColor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    /**
     * Set at the start of onEnable; static helpers reach the plugin through it.
     */
    public static Main instance;

    public PluginFile islandInformationFile,
            islandTopFile,
            worthFile;

    /**
     * Scan results per island owner UUID; an owner missing here counts as unscanned and worth 0.
     */
    public HashMap<UUID, CachedIslandData> savedIslandData = new HashMap<>();

    public boolean epicSpawnersEnabled,
            epicSpawnersPremium;

    private InventoryUtils invUtils;

    private boolean isReady = false;

    public InventoryUtils getInventoryUtils() {
        return invUtils;
    }

    
    @Override
    public void onEnable() {
        // Assigned first so that objects created below that read Main.instance get this plugin.
        instance = this;

        // The files and invUtils must exist before the listeners, the command and the repeating
        // task use them.
        init();
        registerEvents();

        saveDefaultConfig();

        registerCommands();

        new Metrics(this);

        checkDependencies();

        // Only this default is saved with saveConfig; the two getConfig defaults below are set
        // without a following save.
        if (getConfig().getString("autoupdater") == null) {
            getConfig().set("autoupdater", true);
            saveConfig();
        }
        if (getConfig().getBoolean("checkforupdates")) {
            new UpdateChecker(this, null, getConfig().getBoolean("autoupdater"));
        }
        if (islandTopFile.getString("members-placeholder-format-per-member") == null) {
            islandTopFile.set("members-placeholder-format-per-member", " &f- &7%member%");
        }
        if (getConfig().getString("calculatetoponworth") == null) {
            getConfig().set("calculatetoponworth", "false");
        }
        if (getConfig().getString("configMessages") == null) {
            getConfig().set("configMessages", "true");
        }

        final ASkyBlockAPI api = ASkyBlockAPI.getInstance();

        final Main main = this;
        // The first run comes after 20 ticks, then one every 20 ticks, about once a second at the
        // normal tick rate.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

            // Keeps the inventory rebuild from repeating on every run once it has happened.
            boolean reArranged = false;
            // Owners already scanned, so each island is scanned at most once while the server
            // runs.
            ArrayList<UUID> finishedScanning = new ArrayList<>();

            @Override
            public void run() {
                for (UUID uuid : api.getOwnedIslands().keySet()) {

                    if (!finishedScanning.contains(uuid)) {

                        boolean ready = true;

                        // The island is not loaded yet if this throws
                        try {
                            // Reading the island bounds serves as a load check; an island that
                            // throws here is retried on the next run.
                            api.getIslandOwnedBy(uuid).getMinProtectedX();
                        } catch (NullPointerException e) {
                            ready = false;
                        }

                        if (ready) {
                            new CalculateIsland(uuid, main);
                            finishedScanning.add(uuid);
                        }
                    }

                }

                // Compares counts, so the rebuild waits until every owned island has been scanned;
                // e.g. 40 owners need 40 entries here.
                if (finishedScanning.size() == api.getOwnedIslands().size() && !reArranged) {
                    invUtils.updateIslandTopInventory();
                    reArranged = true;
                }
            }
        }, 20, 20);

    }

    private void checkDependencies() {
        // Both flags stay false when EpicSpawners is not installed.
        if (getServer().getPluginManager().getPlugin("EpicSpawners") != null) {
            epicSpawnersEnabled = true;
            epicSpawnersPremium = false;
            // The lite API class is missing in the premium version
            try {
                new EpicSpawnersAPI();
            } catch (NoClassDefFoundError e) {
                epicSpawnersPremium = true;
                log("&b&lSky&e&lLevels&r&7 - &a&lEpicSpawners PREMIUM found!");
            }

            if (!epicSpawnersPremium) {
                log("&b&lSky&e&lLevels&r&7 - &a&lEpicSpawners LITE found!");
            }
        }
    }

    private void init() {
        islandInformationFile = new PluginFile(this, "islandInformation.yml", "islandInformation.yml", "inventories");
        islandTopFile = new PluginFile(this, "islandTopGUI.yml", "islandTopGUI.yml", "inventories");
        worthFile = new PluginFile(this, "worth.yml", "worth.yml", "worth");

        invUtils = new InventoryUtils(this);

    }

    private void registerEvents() {
        log("&b&lSky&e&lLevels&r&7 - &6Registering events (1/2)");

        // Main is registered as a listener as well, alongside the four dedicated handlers.
        getServer().getPluginManager().registerEvents(this, this);

        getServer().getPluginManager().registerEvents(new IslandLevelEvent(this), this);

        getServer().getPluginManager().registerEvents(new ProcessEvent(this), this);

        getServer().getPluginManager().registerEvents(new InventoryClickHandler(this), this);
        
        getServer().getPluginManager().registerEvents(new DisableControlPanelClick(this), this);

        log("&b&lSky&e&lLevels&r&7 - &aFinished registering events (2/2)");
    }

    private void registerCommands() {
        log("&b&lSky&e&lLevels&r&7 - &6Registering commands (1/2)");
        getCommand("skylevels").setExecutor(new SkyLevelsCommand(this));
        log("&b&lSky&e&lLevels&r&7 - &aFinished registering commands (2/2)");
    }

    @Override
    public void onDisable() {
        log("&b&lSky&e&lLevels&r&7 - &cShutting down, bye");
    }

    private void log(String message) {
        // Translates & colour codes before the text reaches the console.
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }

}
