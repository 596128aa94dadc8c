// Stand-in for Bukkit 1.12.2's org.bukkit.Chunk: only the members this plug-in calls.
package org.bukkit;

public interface Chunk {

    int getX();

    int getZ();

    ChunkSnapshot getChunkSnapshot();
}
