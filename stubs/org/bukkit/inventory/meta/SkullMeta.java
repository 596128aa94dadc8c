// Stand-in for Bukkit 1.12.2's org.bukkit.inventory.meta.SkullMeta: only the members this plug-in calls.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {

    String getOwner();

    boolean setOwner(String owner);
}
