// Stand-in for EpicSpawners PREMIUM's api.EpicSpawnersAPI: the stacked spawners of the stand-in world,
// which the stand-in server fills.
package com.songoda.epicspawners.api;

import com.songoda.epicspawners.api.spawner.Spawner;
import com.songoda.epicspawners.api.spawner.SpawnerManager;

import java.util.ArrayList;
import java.util.List;

public class EpicSpawnersAPI {

    public static final List<Spawner> spawners = new ArrayList<>();

    public static SpawnerManager getSpawnerManager() {
        return () -> spawners;
    }
}
