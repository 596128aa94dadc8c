package me.jumbo1907.skylevels.utils;

import com.wasteofplastic.askyblock.ASkyBlock;
import com.wasteofplastic.askyblock.ASkyBlockAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import me.evtatra.skylevels.islandworth.IslandWorth;
import me.jumbo1907.skylevels.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class InventoryUtils {

    private Main main;
    private ASkyBlockAPI api;

    /**
     * Inventory slot indexes in rank order: the first entry holds place 1, the second place 2, and
     * so on.
     */
    public ArrayList<Integer> slotList;

    /**
     * Replaced by a new object on each update, so a player who opened an older copy keeps that
     * copy until reopening.
     */
    private Inventory islandTopInventory;

    /**
     * Running total that withPlaceholders adds to while one slot's name and lore are built. It is
     * reset for each slot and turned into the item's stack size.
     */
    private int blockCountForAmount = 0;


    public InventoryUtils(Main main) {
        this.main = main;
        this.api = ASkyBlockAPI.getInstance();
        slotList = new ArrayList<>();
        // Defaults are written back and saved only when the keys are missing. The ten default
        // positions form a pyramid in a 27-slot, three-row chest: slot 4 centred in row one, 12
        // and 14 in row two, 19 to 25 across row three.
        if (main.islandTopFile.getStringList("positions").isEmpty()) {
            main.islandTopFile.set("positions", Arrays.asList(4, 12, 14, 19, 20, 21, 22, 23, 24, 25));
            main.islandTopFile.save();
        }
        if (main.islandTopFile.getString("size") == null) {
            main.islandTopFile.set("size", 27);
            main.islandTopFile.save();
        }
        // Positions are read as strings and parsed, and their order in the list sets the rank
        // order.
        for (String s : main.islandTopFile.getStringList("positions")) {
            slotList.add(Integer.parseInt(s));
        }
        // An empty inventory is created here so openIslandTopInventory has something to show
        // before the first update.
        islandTopInventory = Bukkit.createInventory(null, main.islandTopFile.getInt("size"), ChatColor.translateAlternateColorCodes('&', main.islandTopFile.getString("inventoryname")));
    }

    public void openIslandTopInventory(Player p) {
        p.openInventory(islandTopInventory);
    }

    /**
     * Builds a fresh inventory on each call. Filler goes in first, then each configured slot gets
     * its item, name and lore, where <MATERIAL> placeholders show the owner's cached counts.
     */
    public void openIslandInformationInventory(Player p, UUID owner) {
        FileConfiguration config = main.islandInformationFile;

        Inventory inv = Bukkit.createInventory(null, config.getInt("size"), ChatColor.translateAlternateColorCodes('&', config.getString("inventoryname")));

        // Filler is optional here. When set it goes into every slot, and the configured slots then
        // overwrite theirs.
        if (config.getString("filler") != null) {
            for (int i = 0; i < inv.getSize(); i++) {
                String material = config.getString("filler").toUpperCase();
                ItemStack item;
                if (material.contains(":")) {
                    // "MATERIAL:DATA" becomes an item of that material with the data as its
                    // durability, so "STAINED_GLASS_PANE:7" gives data 7.
                    item = new ItemStack(Material.getMaterial(material.split(":")[0]), 1, Short.parseShort(material.split(":")[1]));
                } else {
                    item = new ItemStack(Material.getMaterial(material));
                }

                ItemMeta meta = item.getItemMeta();

                meta.setLore(new ArrayList<>());
                // A single-space name and empty lore make the filler show no visible text.
                meta.setDisplayName(" ");

                item.setItemMeta(meta);
                inv.setItem(i, item);
            }
        }


        // Keys under "slots" are the slot indexes themselves.
        for (String s : config.getConfigurationSection("slots").getKeys(false)) {
            blockCountForAmount = 0;
            int slot = Integer.parseInt(s);

            ItemStack item;

            if (config.getString("slots." + s + ".type").contains(":")) {
                item = new ItemStack(Material.getMaterial(config.getString("slots." + s + ".type").split(":")[0].toUpperCase()), 1, Short.parseShort(config.getString("slots." + s + ".type").split(":")[1]));
            } else {
                item = new ItemStack(Material.getMaterial(config.getString("slots." + s + ".type").toUpperCase()));
            }

            ItemMeta meta = item.getItemMeta();

            // Stays null when the owner has no cached scan; withPlaceholders then shows 0.
            CachedIslandData cachedData = null;

            for(UUID uuid : main.savedIslandData.keySet()) {
                if(uuid.equals(owner)) {
                    cachedData = main.savedIslandData.get(uuid);
                    break;
                }
            }

            meta.setDisplayName(withPlaceholders(cachedData, config.getString("slots." + s + ".name")));

            ArrayList<String> lore = new ArrayList<>();

            for (String loreList : config.getStringList("slots." + s + ".lore")) {
                lore.add(withPlaceholders(cachedData, loreList));
            }

            meta.setLore(lore);
            // Item stack size reflects the counted blocks, clamped to 1..64
            if (blockCountForAmount > 64) blockCountForAmount = 64;
            if (blockCountForAmount == 0) blockCountForAmount = 1;
            // Example: counts 100 and 5 summed on one slot give 105, which shows as a stack of 64,
            // and a slot with nothing counted shows 1.
            item.setAmount(blockCountForAmount);
            item.setItemMeta(meta);

            inv.setItem(slot, item);
        }
        p.openInventory(inv);
    }

    // Replaces a <MATERIAL> or <MATERIAL:DATA> placeholder with the counted amount
    private String withPlaceholders(CachedIslandData cachedData, String s) {
        // Only the first "<" and the first ">" are used, so one placeholder per string is filled.
        // The upper-cased text is the lookup key, while the original casing is what gets replaced.
        if (s.contains("<") && s.contains(">")) {
            String mat = s.substring(s.indexOf("<") + 1, s.indexOf(">")).toUpperCase();
            String original = s.substring(s.indexOf("<") + 1, s.indexOf(">"));
            if (cachedData == null) return ChatColor.translateAlternateColorCodes('&', s.replace("<" + original + ">", "0"));

            // Without a data value the text is matched as a substring of every key and the counts
            // are summed, e.g. <stone> adds STONE:0, STONE:1 and any other key containing STONE.
            if (!mat.contains(":")) {
                int counter = 0;

                for(String key : cachedData.getBlockCounter().keySet()) {
                    if(key.contains(mat)) {
                        counter = counter + cachedData.getBlockCounter().get(key);
                        blockCountForAmount = blockCountForAmount + cachedData.getBlockCounter().get(key);
                    }
                }

                s = s.replace("<" + original + ">", counter + "");
                return ChatColor.translateAlternateColorCodes('&', s);
            }
            // With a data value the key must match exactly, so <STONE:1> reads only "STONE:1". A
            // missing key shows 0 and adds nothing to the stack size.
            if (cachedData.getBlockCounter().containsKey(mat)) {
                s = s.replace("<" + original + ">", cachedData.getBlockCounter().get(mat) + "");
                blockCountForAmount = blockCountForAmount + cachedData.getBlockCounter().get(mat);
            } else {
                s = s.replace("<" + original + ">", "0");
            }
        }
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    /**
     * Rebuilds the top inventory from scratch: filler in every slot, then one player head per
     * ranked owner in slotList order, then a placeholder item in each listed slot left over.
     */
    public void updateIslandTopInventory() {
        FileConfiguration config = main.islandTopFile;
        islandTopInventory = Bukkit.createInventory(null, config.getInt("size"), ChatColor.translateAlternateColorCodes('&', main.islandTopFile.getString("inventoryname")));

        int counter = 0;
        // Every slot gets filler first, so slots outside slotList are never empty.
        for (int i = 0; i < islandTopInventory.getSize(); i++) {
            String material = config.getString("filler").toUpperCase();
            ItemStack item;
            if (material.contains(":")) {
                item = new ItemStack(Material.getMaterial(material.split(":")[0]), 1, Short.parseShort(material.split(":")[1]));
            } else {
                item = new ItemStack(Material.getMaterial(material));
            }

            ItemMeta meta = item.getItemMeta();

            meta.setLore(new ArrayList<>());
            meta.setDisplayName(" ");

            item.setItemMeta(meta);
            islandTopInventory.setItem(i, item);
        }

        ArrayList<UUID> sortedList = new ArrayList<>();

        // The calculatetoponworth setting chooses the ranking source: island worths, or ASkyBlock
        // levels for every owned island.
        if (main.getConfig().getBoolean("calculatetoponworth")) {
            // Entries are sorted by value, highest first, and collected into a LinkedHashMap so
            // that its key order is the ranking.
            for(UUID uuid : IslandWorth.getAllIslandWorths().entrySet().stream()
                    .sorted(Collections.reverseOrder(Map.Entry.comparingByValue()))
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e2,
                            LinkedHashMap::new)).keySet()) {
                sortedList.add(uuid);
            }
        } else {
            Map<UUID, Long> sorted = getTopIslandOnLevel().entrySet().stream()
                    .sorted(Collections.reverseOrder(Map.Entry.comparingByValue()))
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e2,
                            LinkedHashMap::new));

            for(UUID u : sorted.keySet()) {
                sortedList.add(u);
            }
        }

        // preCount indexes sortedList and counter indexes slotList. Both step together, so rank n
        // goes into the n-th listed slot. The loop stops early when owners run out, and owners
        // beyond the slot count are left out.
        int preCount = 0;
        for (Integer integer : slotList) {
            if(sortedList.size() == preCount) break;
            UUID uuid = sortedList.get(preCount);
            preCount ++;
            // Damage value 3 makes the skull a player head, which the SkullMeta owner then skins.
            ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
            SkullMeta meta = (SkullMeta) Bukkit.getItemFactory().getItemMeta(Material.SKULL_ITEM);
            OfflinePlayer owner = Bukkit.getOfflinePlayer(uuid);

            meta.setOwner(owner.getName());
            String name = config.getString("item.name");
            // Place is 1-based, so the first slot shows %place% as 1.
            name = name.replace("%place%", counter + 1 + "");
            name = name.replace("%level%", api.getLongIslandLevel(uuid) + "");
            name = name.replace("%owner%", ASkyBlock.getPlugin().getPlayers().get(uuid).getPlayerName());
            // The worth is unboxed and truncated to an int, so 1234.9 shows as 1234.
            name = name.replace("%worth%", Integer.toString((int) (double) IslandWorth.getAllIslandWorths().get(uuid)));

            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));

            ArrayList<String> lore = new ArrayList<>();
            for (String s : config.getStringList("item.lore")) {
                s = s.replace("%place%", counter + 1 + "");
                s = s.replace("%level%", api.getLongIslandLevel(uuid) + "");
                s = s.replace("%owner%", ASkyBlock.getPlugin().getPlayers().get(uuid).getPlayerName());
                s = s.replace("%worth%", Integer.toString((int) (double) IslandWorth.getAllIslandWorths().get(uuid)));

                // A %members% line expands to one lore line per member other than the owner
                if (s.contains("%members%")) {
                    ArrayList<String> members = new ArrayList<>();
                    if (api.getIslandOwnedBy(uuid) != null && api.getIslandOwnedBy(uuid).getMembers() != null) {
                        for (UUID memberUUID : api.getIslandOwnedBy(uuid).getMembers()) {
                            if(!memberUUID.toString().equals(uuid.toString())) {
                                String memberName = ASkyBlock.getPlugin().getPlayers().get(memberUUID).getPlayerName();
                                members.add(config.getString("members-placeholder-format-per-member").replace("%member%", memberName));
                            }
                        }
                    }
                    for (String member : members) {
                        lore.add(ChatColor.translateAlternateColorCodes('&', member));
                    }
                    // The %members% line itself is never added, so an island with no other members
                    // simply loses that line.
                    continue;
                }
                lore.add(ChatColor.translateAlternateColorCodes('&', s));
            }
            meta.setLore(lore);
            item.setItemMeta(meta);

            islandTopInventory.setItem(slotList.get(counter), item);
            counter++;
        }

        // Example: 3 ranked owners and the default 10 positions put heads in slots 4, 12 and 14,
        // and slots 19 to 25 get the noislandfound item.
        for (int i = preCount; i < slotList.size(); i++) {

            ItemStack item = new ItemStack(Material.getMaterial(config.getString("noislandfound.type").toUpperCase()));
            ItemMeta meta = item.getItemMeta();
            ArrayList<String> lore = new ArrayList<>();

            for (String s : config.getStringList("noislandfound.lore")) {
                lore.add(ChatColor.translateAlternateColorCodes('&', s));
            }

            meta.setLore(lore);
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString("noislandfound.name")));
            item.setItemMeta(meta);

            islandTopInventory.setItem(slotList.get(i), item);
        }
    }

    /**
     * Maps every island owner ASkyBlock knows to its current level. The map has no order of its
     * own, so updateIslandTopInventory sorts it.
     */
    public HashMap<UUID, Long> getTopIslandOnLevel() {
        HashMap<UUID, Long> levels = new HashMap<>();
        for (UUID uuid : api.getOwnedIslands().keySet()) {
            levels.put(uuid, api.getLongIslandLevel(uuid));
        }
        return levels;
    }
}
