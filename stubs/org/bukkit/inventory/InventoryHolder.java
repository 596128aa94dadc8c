// Stand-in for Bukkit 1.12.2's InventoryHolder: called members only.
package org.bukkit.inventory;

public interface InventoryHolder {
}
