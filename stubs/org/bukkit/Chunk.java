// Stand-in for Bukkit 1.12.2's Chunk: called members only.
package org.bukkit;

public interface Chunk {

    int getX();

    int getZ();

    ChunkSnapshot getChunkSnapshot();
}
