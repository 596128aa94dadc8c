// Stand-in for EpicSpawners LITE's API.EpicSpawnersAPI: answers from the same stacked spawners as the
// PREMIUM stand-in.
package com.songoda.epicspawners.API;

import com.songoda.epicspawners.api.spawner.Spawner;

import org.bukkit.Location;

public class EpicSpawnersAPI {

    /**
     * The stack size of the spawner at that block, 0 when none is stacked there.
     */
    public int getSpawnerMultiplier(Location location) {
        for (Spawner spawner : com.songoda.epicspawners.api.EpicSpawnersAPI.spawners) {
            Location at = spawner.getLocation();
            if (at.getWorld() == location.getWorld() && at.getX() == location.getX() && at.getY() == location.getY() && at.getZ() == location.getZ()) {
                return spawner.getSpawnerDataCount();
            }
        }
        return 0;
    }
}
