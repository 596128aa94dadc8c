package me.jumbo1907.skylevels.events;

import com.wasteofplastic.askyblock.ASkyBlock;

import java.util.UUID;

import me.jumbo1907.skylevels.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Keeps items in the island top inventory, and opens the information inventory of the island whose
 * head is clicked.
 */
public class InventoryClickHandler implements Listener {

    private Main main;

    public InventoryClickHandler(Main main) {
        this.main = main;
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // The top inventory is recognised by its title from islandTopGUI.yml.
        if (!e.getInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&', main.islandTopFile.getString("inventoryname")))) {
            return;
        }
        e.setCancelled(true);

        // Ranked islands are heads in the positions slots, named after their owner.
        ItemStack item = e.getCurrentItem();
        if (item != null && item.getType() == Material.SKULL_ITEM && main.getInventoryUtils().slotList.contains(e.getRawSlot())) {
            UUID owner = ASkyBlock.getPlugin().getPlayers().getUUID(((SkullMeta) item.getItemMeta()).getOwner());
            main.getInventoryUtils().openIslandInformationInventory((Player) e.getWhoClicked(), owner);
        }
    }
}
