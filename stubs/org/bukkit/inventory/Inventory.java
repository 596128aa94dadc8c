// Stand-in for Bukkit 1.12.2's org.bukkit.inventory.Inventory: only the members this plug-in and the
// stand-in server call.
package org.bukkit.inventory;

public interface Inventory {

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    String getTitle();
}
