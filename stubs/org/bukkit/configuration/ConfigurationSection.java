// Stand-in for Bukkit 1.12.2's ConfigurationSection: called members only.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);
}
