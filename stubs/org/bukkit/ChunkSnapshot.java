// Stand-in for Bukkit 1.12.2's ChunkSnapshot: called members only.
package org.bukkit;

public interface ChunkSnapshot {

    int getX();

    int getZ();

    int getBlockTypeId(int x, int y, int z);

    int getBlockData(int x, int y, int z);
}
