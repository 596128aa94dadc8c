// Stand-in for Bukkit 1.12.2's org.bukkit.OfflinePlayer: only the members this plug-in calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();
}
