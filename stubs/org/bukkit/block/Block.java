// Stand-in for Bukkit 1.12.2's Block: called members only.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;

public interface Block {

    BlockState getState();

    World getWorld();

    Location getLocation();

    Chunk getChunk();
}
