// Stand-in for an online player: prints what the player is told and each inventory opened for them.
// Operators have every permission, other players none of the plug-in's.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    private final boolean op;
    /**
     * Until something else opens, the player's own inventory.
     */
    private Inventory open = new StandInInventory(36, "container.inventory");

    public StandInPlayer(StandInServer server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The offline-mode UUID, derived from the name.
     */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean hasPermission(String permission) {
        // Bukkit would still give non-operators a permission that plugin.yml declares with default
        // true.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                server.print("[" + name + "] " + component.toPlainText() + "  (hover: "
                        + BaseComponent.toPlainText(component.getHoverEvent().getValue()).replace("\n", "\\n")
                        + "; click: " + component.getClickEvent().getValue() + ")");
            }
        };
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        open = inventory;
        server.print("[" + name + "] opened inventory: " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                server.print("  " + slot + ": " + item.getType() + ":" + item.getDurability() + " x" + item.getAmount() + " " + meta.getDisplayName() + " " + meta.getLore());
            }
        }
        return getOpenInventory();
    }

    @Override
    public InventoryView getOpenInventory() {
        // A new view each call, reading the field when asked, so an earlier view follows later
        // opens; a Bukkit view stays with its inventory.
        return new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return open;
            }

            @Override
            public HumanEntity getPlayer() {
                return StandInPlayer.this;
            }
        };
    }
}
