// Stand-in for Bukkit 1.12.2's Plugin: called members only.
package org.bukkit.plugin;

public interface Plugin {

    String getName();
}
