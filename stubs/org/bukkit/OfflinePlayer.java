// Stand-in for Bukkit 1.12.2's OfflinePlayer: called members only.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();
}
