/*
 * Listens for ASkyBlock's post-level event and starts a fresh block scan of that island, so cached
 * block counts and the top inventory follow each level recalculation.
 */
package me.jumbo1907.skylevels.events;

import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.events.IslandPostLevelEvent;

import me.jumbo1907.skylevels.Main;
import me.jumbo1907.skylevels.utils.CalculateIsland;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class IslandLevelEvent implements Listener {

    private Main main;

    public IslandLevelEvent(Main main) {
        this.main = main;
    }

    @EventHandler
    public void onEvent(IslandPostLevelEvent e) {
        ASkyBlockAPI api = ASkyBlockAPI.getInstance();
        // Only islands in the top list are rescanned
        if (api.getLongTopTen().containsKey(e.getIsland().getOwner())) {
            // The scan runs from the constructor, and the created object is not kept.
            new CalculateIsland(e.getIsland().getOwner(), main);
        }
    }
}
