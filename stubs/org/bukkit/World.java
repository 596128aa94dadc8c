// Stand-in for Bukkit 1.12.2's World: called members only.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {

    boolean isChunkLoaded(int x, int z);

    void loadChunk(int x, int z);

    boolean unloadChunk(int x, int z);

    Chunk getChunkAt(int x, int z);

    Block getBlockAt(int x, int y, int z);

    int getMaxHeight();
}
