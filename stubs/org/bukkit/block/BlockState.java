// Stand-in for Bukkit 1.12.2's BlockState: called members only.
package org.bukkit.block;

public interface BlockState {
}
