// Stand-in for Bukkit 1.12.2's org.bukkit.configuration.ConfigurationSection: only the members this
// plug-in calls through it.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);
}
