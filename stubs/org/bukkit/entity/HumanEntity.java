// Stand-in for Bukkit 1.12.2's HumanEntity: called members only.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends CommandSender {

    InventoryView openInventory(Inventory inventory);

    InventoryView getOpenInventory();
}
