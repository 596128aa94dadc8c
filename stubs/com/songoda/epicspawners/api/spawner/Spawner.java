// Stand-in for EpicSpawners PREMIUM's api.spawner.Spawner: only the members this plug-in calls.
package com.songoda.epicspawners.api.spawner;

import org.bukkit.Location;
import org.bukkit.World;

public interface Spawner {

    World getWorld();

    Location getLocation();

    int getSpawnerDataCount();
}
