// Stand-in for Bukkit 1.12.2's org.bukkit.entity.HumanEntity: only the members this plug-in calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends CommandSender {

    InventoryView openInventory(Inventory inventory);

    InventoryView getOpenInventory();
}
