// Stand-in for ASkyBlock's ASkyBlockAPI: the islands, their levels and the island world, which the
// stand-in server fills.
package com.wasteofplastic.askyblock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.World;

public class ASkyBlockAPI {

    private static final ASkyBlockAPI instance = new ASkyBlockAPI();

    public final HashMap<UUID, Island> islands = new HashMap<>();
    private final Map<UUID, Long> levels = new HashMap<>();
    public World islandWorld;

    public static ASkyBlockAPI getInstance() {
        return instance;
    }

    public HashMap<UUID, Island> getOwnedIslands() {
        return new HashMap<>(islands);
    }

    /**
     * Null when the player owns no island.
     */
    public Island getIslandOwnedBy(UUID playerUUID) {
        return islands.get(playerUUID);
    }

    public World getIslandWorld() {
        return islandWorld;
    }

    public long getLongIslandLevel(UUID playerUUID) {
        return levels.getOrDefault(playerUUID, 0L);
    }

    public void setIslandLevel(UUID playerUUID, int level) {
        levels.put(playerUUID, (long) level);
    }

    /**
     * The ten highest island levels, unordered like ASkyBlock's copy.
     */
    public Map<UUID, Long> getLongTopTen() {
        Map<UUID, Long> topTen = new HashMap<>();
        levels.entrySet().stream().filter(e -> islands.containsKey(e.getKey()))
                .sorted(Map.Entry.<UUID, Long>comparingByValue().reversed()).limit(10)
                .forEach(e -> topTen.put(e.getKey(), e.getValue()));
        return topTen;
    }
}
