package me.jumbo1907.skylevels.events;

import com.wasteofplastic.askyblock.ASkyBlockAPI;

import java.util.UUID;

import me.jumbo1907.skylevels.Main;
import me.jumbo1907.skylevels.utils.CalculateIsland;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class ProcessEvent implements Listener {

    private Main main;

    public ProcessEvent(Main main) {
        this.main = main;
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        Player p = e.getPlayer();
        // All slashes are removed before splitting on spaces, so "/is top" gives "is" then "top",
        // and "/askyblock:is top 2" gives "askyblock:is", "top", "2".
        String[] args = e.getMessage().replaceAll("/", "").split(" ");
        // Replaces the island top command with the custom top inventory
        if (args.length >= 2 && (args[0].equalsIgnoreCase("is") || args[0].equalsIgnoreCase("askyblock:is") || args[0].equalsIgnoreCase("island")) && args[1].equalsIgnoreCase("top")) {
            // Cancelling stops ASkyBlock's own top command from running.
            e.setCancelled(true);
            ASkyBlockAPI api = ASkyBlockAPI.getInstance();
            // Every ranked island is rescanned, not just the missing ones, and no inventory opens
            // on this call.
            if (main.savedIslandData.size() < api.getLongTopTen().size()) {
                for (UUID uuid : api.getLongTopTen().keySet()) {
                    new CalculateIsland(uuid, main);
                }
            } else {
                main.getInventoryUtils().updateIslandTopInventory();
                main.getInventoryUtils().openIslandTopInventory(p);
            }
        }
    }
}
