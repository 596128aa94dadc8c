/*
 * Values an island by multiplying each cached block count by a per-type price from the worth file
 * and summing the products. getAllIslandWorths does this for every island owner the skyblock API
 * reports, keyed by owner UUID. Both read the shared Main instance, so its cached island data and
 * worth file must be loaded before any call.
 */
package me.evtatra.skylevels.islandworth;

import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.jumbo1907.skylevels.Main;
import me.jumbo1907.skylevels.utils.CachedIslandData;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public class IslandWorth {

    private static Main main = Main.instance;

    public static double getTotalWorth(Island island) {

        UUID owner = island.getOwner();

        // Counts are cached per owner UUID; an owner with no cached scan yet is worth 0.
        CachedIslandData cachedObject = main.savedIslandData.get(owner);
        if (cachedObject == null) {
            return 0;
        }
        HashMap<String, Integer> blocksOnIsland = cachedObject.getBlockCounter();

        double totalWorth = 0;

        for (String key : blocksOnIsland.keySet()) {
            double worth = 0.0;

            // Keys are "MATERIAL" or "MOB_SPAWNER:entityName"
            String[] split = key.split(":");
            Material material = Material.valueOf(split[0]);

            if (material.equals(Material.MOB_SPAWNER)) {
                EntityType type = EntityType.fromName(split[1]);
                // Spawners are priced by the entity they spawn, under their own config section,
                // not by block type.
                worth = getWorthFromConfig("spawner-worth", type.name());
            } else {
                worth = getWorthFromConfig("worth", material.name());
            }

            // e.g. 12 blocks priced at 2.5 add 30.0 to the total.
            totalWorth += (worth * blocksOnIsland.get(key));


        }


        return totalWorth;
    }
    
    public static double getWorthFromConfig(String configurationSectionName, String type) {
        // e.g. section "worth" with type DIAMOND_BLOCK reads the path worth.diamondblock, so
        // config keys must be written lower-case without underscores.
        String key = type.toLowerCase().replace("_", "");
        return main.worthFile.getDouble(configurationSectionName + "." + key);
    }

    public static Map<UUID, Double> getAllIslandWorths() {
        Map<UUID, Double> allIslandWorths = new HashMap<>();
        
        for (UUID uuid : ASkyBlockAPI.getInstance().getOwnedIslands().keySet()) {
            allIslandWorths.put(uuid, getTotalWorth(ASkyBlockAPI.getInstance().getIslandOwnedBy(uuid)));
        }
        
        return allIslandWorths;
    }
}
