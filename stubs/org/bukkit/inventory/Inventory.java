// Stand-in for Bukkit 1.12.2's Inventory: called members only.
package org.bukkit.inventory;

public interface Inventory {

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    String getTitle();
}
