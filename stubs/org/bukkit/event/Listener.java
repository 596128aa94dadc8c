// Stand-in for Bukkit 1.12.2's Listener: called members only.
package org.bukkit.event;

public interface Listener {
}
