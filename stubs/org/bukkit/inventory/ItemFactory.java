// Stand-in for Bukkit 1.12.2's org.bukkit.inventory.ItemFactory: only the members this plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public interface ItemFactory {

    ItemMeta getItemMeta(Material material);
}
