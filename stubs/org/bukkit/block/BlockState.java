// Stand-in for Bukkit 1.12.2's org.bukkit.block.BlockState.
package org.bukkit.block;

public interface BlockState {
}
