// Stand-in for Bukkit's item meta: a display name, lore and, for heads, the owner's name.
package standin;

import java.util.List;

import org.bukkit.inventory.meta.SkullMeta;

public class StandInItemMeta implements SkullMeta {

    private String displayName;
    private List<String> lore;
    private String owner;

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public List<String> getLore() {
        // The stored list itself; Bukkit's meta returns and keeps copies of lore.
        return lore;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    @Override
    public String getOwner() {
        return owner;
    }

    @Override
    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }
}
