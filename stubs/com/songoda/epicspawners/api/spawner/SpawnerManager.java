// Stand-in for EpicSpawners PREMIUM's api.spawner.SpawnerManager: only the members this plug-in calls.
package com.songoda.epicspawners.api.spawner;

import java.util.Collection;

public interface SpawnerManager {

    Collection<Spawner> getSpawners();
}
