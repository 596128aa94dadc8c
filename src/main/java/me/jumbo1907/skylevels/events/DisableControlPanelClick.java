package me.jumbo1907.skylevels.events;

import me.jumbo1907.skylevels.Main;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Keeps items in the island information inventory, which is recognised by its title from
 * islandInformation.yml.
 */
public class DisableControlPanelClick implements Listener {

    private Main main;

    public DisableControlPanelClick(Main main) {
        this.main = main;
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&', main.islandInformationFile.getString("inventoryname")))) {
            e.setCancelled(true);
        }
    }
}
