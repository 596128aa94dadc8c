// Stand-in for the ASkyBlock plug-in's main class: only its player cache, which the stand-in server fills.
package com.wasteofplastic.askyblock;

import org.bukkit.plugin.java.JavaPlugin;

public class ASkyBlock extends JavaPlugin {

    private static final ASkyBlock plugin = new ASkyBlock();

    private final PlayerCache players = new PlayerCache();

    public static ASkyBlock getPlugin() {
        return plugin;
    }

    @Override
    public String getName() {
        return "ASkyBlock";
    }

    public PlayerCache getPlayers() {
        return players;
    }
}
