// Stand-in for Bukkit 1.12.2's org.bukkit.inventory.meta.ItemMeta: only the members this plug-in and
// the stand-in server call.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {

    String getDisplayName();

    void setDisplayName(String name);

    List<String> getLore();

    void setLore(List<String> lore);
}
