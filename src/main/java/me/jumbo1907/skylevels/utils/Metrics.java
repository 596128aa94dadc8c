package me.jumbo1907.skylevels.utils;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plain stand-in for bStats' Metrics, the usage-statistics client: its server can't be reached from
 * here, so this sends nothing and collects nothing.
 */
public class Metrics {

    public Metrics(JavaPlugin plugin) {
    }
}
