// Stand-in for Bukkit 1.12.2's org.bukkit.plugin.Plugin: only the members the stand-ins call.
package org.bukkit.plugin;

public interface Plugin {

    String getName();
}
