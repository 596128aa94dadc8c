// Stand-in for Bukkit 1.12.2's SkullMeta: called members only.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {

    String getOwner();

    boolean setOwner(String owner);
}
