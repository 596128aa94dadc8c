/*
 * Boots one StandInServer from the example world in a temporary folder and drives the plugin
 * through console lines, checking chat output, opened inventories and the scan cache
 * main.savedIslandData. All tests share that server, plugin and cache, and JUnit does not fix
 * their order. So a test that edits worth.yml, config values, the EpicSpawners flags or cached
 * scans puts them back before it ends. The helpers strip colour codes so assertions compare plain
 * text.
 */
package me.jumbo1907.skylevels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wasteofplastic.askyblock.ASkyBlockAPI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import me.evtatra.skylevels.islandworth.IslandWorth;
import me.jumbo1907.skylevels.utils.CachedIslandData;

import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Plays the jobs on the stand-in server with stubs/example-world.yml: Alice (operator, level 300,
 * member Dave), Bob (200) and Carol (100).
 */
class JobsTest {

    /**
     * Static, so one temporary folder holds plugins/SkyLevels for the whole class.
     */
    @TempDir
    static File folder;
    static StandInServer server;
    static Main main;
    static String startLog;

    @BeforeAll
    static void start() throws Exception {
        server = StandInServer.start(new File("stubs/example-world.yml"), folder);
        main = (Main) server.plugin;
        // Scans finish after start returns, so this polls every 50 ms for at most 200 rounds (10
        // seconds) until all three islands are cached. settle then lets pending work finish before
        // the start log is captured.
        for (int i = 0; i < 200 && main.savedIslandData.size() < 3; i++) {
            Thread.sleep(50);
        }
        server.settle();
        startLog = String.join("\n", server.log);
    }

    /**
     * The lines printed while running the console line, colour codes removed, joined by newlines.
     */
    static String run(String line) throws Exception {
        // Only log lines added after this index belong to the command being run.
        int from = server.log.size();
        server.console(line);
        server.settle();
        // The regex drops each section sign together with the code character that follows it.
        return String.join("\n", server.log.subList(from, server.log.size())).replaceAll("\u00A7.", "");
    }

    static ItemStack slot(String player, int slot) {
        // Reads the top inventory of whatever the player has open, so a command or click that
        // should open one must run first.
        return server.players.get(player).getOpenInventory().getTopInventory().getItem(slot);
    }

    static String name(String player, int slot) {
        return slot(player, slot).getItemMeta().getDisplayName().replaceAll("\u00A7.", "");
    }

    static String lore(String player, int slot) {
        return slot(player, slot).getItemMeta().getLore().toString().replaceAll("\u00A7.", "");
    }

    static UUID uuid(String player) {
        return server.players.get(player).getUniqueId();
    }

    @Test
    void startWritesDefaultFilesAndRegistersCommandAndListeners() {
        for (String file : Arrays.asList("config.yml", "inventories/islandInformation.yml", "inventories/islandTopGUI.yml", "worth/worth.yml")) {
            assertTrue(new File(folder, "plugins/SkyLevels/" + file).isFile(), file);
        }
        assertTrue(main.getCommand("skylevels") != null);
        // Listeners are listed in registration order, and the string must match exactly.
        assertEquals("[Main, IslandLevelEvent, ProcessEvent, InventoryClickHandler, DisableControlPanelClick]",
                server.listeners.stream().map(l -> l.getClass().getSimpleName()).collect(Collectors.toList()).toString());
        assertTrue(startLog.contains("EpicSpawners LITE found!"));
        // Splitting on the phrase gives one more piece than there are occurrences, so 3 means one
        // scan per island.
        assertEquals(3, startLog.split("Successfully scanned").length - 1);
    }

    @Test
    void helpIsClickableForPlayersAndPlainForTheConsole() throws Exception {
        assertTrue(run("Bob: /skylevels help").contains("[Bob] /skylevels view <player>  (hover: Command information:"));
        assertTrue(run("skylevels").contains("\n/skylevels view <player>\n"));
    }

    @Test
    void reloadconfigRereadsWorth() throws Exception {
        Path worth = new File(folder, "plugins/SkyLevels/worth/worth.yml").toPath();
        String prices = new String(Files.readAllBytes(worth), StandardCharsets.UTF_8);
        // Raising the stone price from 1 to 11 moves Alice's shown worth from 1502 to 1522.
        Files.write(worth, prices.replace("stone: 1\n", "stone: 11\n").getBytes(StandardCharsets.UTF_8));
        assertTrue(run("Alice: /skylevels reloadconfig").contains("Reload complete!"));
        run("Alice: /is top");
        assertTrue(lore("Alice", 4).contains("Worth: 1522"));
        // Restores the prices and reloads, so other tests see Alice's worth of 1502.5 again.
        Files.write(worth, prices.getBytes(StandardCharsets.UTF_8));
        run("skylevels reloadconfig");
    }

    @Test
    void topOpensTheRankedIslandAndRejectsOtherRanks() throws Exception {
        run("Bob: /skylevels top2");
        assertEquals("Stone blocks: 1", name("Bob", 10));
        // Ranks 1 to 10 are accepted; a number outside them names the rank, and text after top
        // gets the usage line.
        assertTrue(run("Bob: /skylevels top0").contains("There is no island top #0"));
        assertTrue(run("Bob: /skylevels top11").contains("There is no island top #11"));
        assertTrue(run("Bob: /skylevels topx").contains("/skylevels top1-top10"));

        // Without a cached scan the information inventory shows a count of 0; the scan is put back
        // for the other tests.
        CachedIslandData bob = main.savedIslandData.remove(uuid("Bob"));
        run("Bob: /skylevels top2");
        assertEquals("Stone blocks: 0", name("Bob", 10));
        main.savedIslandData.put(uuid("Bob"), bob);
    }

    @Test
    void permissionsAreChecked() throws Exception {
        for (String command : Arrays.asList("reloadconfig", "checkupdate", "updateall", "view Alice")) {
            assertEquals("[Bob] No permission!", run("Bob: /skylevels " + command));
        }
    }

    @Test
    void updateallRescans() throws Exception {
        String out = run("Alice: /skylevels updateall");
        assertTrue(out.contains("Scanning 3 islands.") && out.contains("Finished scanning 3 islands."));
        // Four pieces mean three occurrences; unlike the start test, this count is not reduced by
        // one.
        assertEquals(4, out.split("Successfully scanned").length);
    }

    @Test
    void viewOpensAPlayersIsland() throws Exception {
        // Lowercase carol still finds Carol, so the player name is matched regardless of case.
        assertTrue(run("Alice: /skylevels view carol").contains("[Alice] opened inventory: Island information"));
        assertEquals("Diamond blocks: 3", name("Alice", 12));
        assertEquals("[Alice] That player has not joined before.", run("Alice: /skylevels view Zed"));
        // The console has no inventory to open, so view is refused there.
        assertEquals("Only for players", run("skylevels view Bob"));
    }

    @Test
    void isTopOpensTheIslandTop() throws Exception {
        for (String command : Arrays.asList("/is top", "/island top", "/askyblock:is top")) {
            assertTrue(run("Carol: " + command).startsWith("[Carol] opened inventory: Island top"), command);
        }
        assertTrue(run("Carol: /is topx").contains("Unknown command"));
        assertTrue(run("Carol: /is").contains("Unknown command"));

        // With one cached scan missing, /is top rescans all three islands instead of opening the
        // inventory, and that rescan refills Bob's entry.
        main.savedIslandData.remove(uuid("Bob"));
        String out = run("Carol: /is top");
        assertEquals(3, out.split("Successfully scanned").length - 1);
        assertFalse(out.contains("opened inventory"));
    }

    @Test
    void levelCalculationRescansTheIsland() throws Exception {
        // After one more gold block the count is 2, so the level command's rescan read the changed
        // island. Keys take the form MATERIAL:data.
        run("setblock 204 60 0 GOLD_BLOCK");
        assertTrue(run("level Carol 150").contains("Successfully scanned the island of " + uuid("Carol")));
        assertEquals(2, (int) main.savedIslandData.get(uuid("Carol")).getBlockCounter().get("GOLD_BLOCK:0"));
    }

    @Test
    void scanCountsTheProtectedSquareAndStackedSpawners() throws Exception {
        Map<String, Integer> alice = new HashMap<>();
        // Spawners are keyed by entity type, and Alice's zombie spawner stack of 3 counts as 3.
        alice.put("STONE:0", 1);
        alice.put("STONE:1", 1);
        alice.put("COBBLESTONE:0", 1);
        alice.put("MOB_SPAWNER:ZOMBIE", 3);
        assertEquals(alice, main.savedIslandData.get(uuid("Alice")).getBlockCounter());
        assertEquals(1, (int) main.savedIslandData.get(uuid("Bob")).getBlockCounter().get("MOB_SPAWNER:PIG"));

        // The PREMIUM API gives the same stack size. With EpicSpawners off, each spawner block
        // counts once. The flags are reset and a last updateall restores the cache.
        main.epicSpawnersPremium = true;
        run("skylevels updateall");
        assertEquals(3, (int) main.savedIslandData.get(uuid("Alice")).getBlockCounter().get("MOB_SPAWNER:ZOMBIE"));
        main.epicSpawnersEnabled = false;
        run("skylevels updateall");
        assertEquals(1, (int) main.savedIslandData.get(uuid("Alice")).getBlockCounter().get("MOB_SPAWNER:ZOMBIE"));
        main.epicSpawnersEnabled = true;
        main.epicSpawnersPremium = false;
        run("skylevels updateall");
    }

    @Test
    void islandTopRanksByLevelOrWorth() throws Exception {
        run("Alice: /is top");
        assertEquals("#1 Alice", name("Alice", 4));
        assertEquals("[Level: 300, Worth: 1502, Members:,  - Dave]", lore("Alice", 4));
        assertEquals("#2 Bob", name("Alice", 12));
        // A rank slot without an island gets a placeholder, and slot 0 is filler glass.
        assertEquals("No island yet", name("Alice", 19));
        assertEquals("STAINED_GLASS_PANE", slot("Alice", 0).getType().name());

        // Ranking by worth moves Carol ahead of Bob; the flag is reset afterwards.
        main.getConfig().set("calculatetoponworth", true);
        run("Alice: /is top");
        assertEquals("#2 Carol", name("Alice", 12));
        main.getConfig().set("calculatetoponworth", false);
    }

    @Test
    void informationSumsMaterialsAndClampsTheAmount() throws Exception {
        run("Alice: /skylevels top1");
        // The name sums STONE:0, STONE:1 and COBBLESTONE:0 at 1 each, while the lore counts
        // STONE:0 only.
        assertEquals("Stone blocks: 3", name("Alice", 10));
        assertEquals("[Smooth stone only: 1]", lore("Alice", 10));
        assertEquals(4, slot("Alice", 10).getAmount());
        assertEquals(1, slot("Alice", 14).getAmount());

        // A count of 100 is clamped to the stack limit of 64; the updateall at the end replaces
        // the edited count.
        main.savedIslandData.get(uuid("Alice")).getBlockCounter().put("STONE:0", 100);
        run("Alice: /skylevels top1");
        assertEquals(64, slot("Alice", 10).getAmount());
        run("Bob: /skylevels top2");
        // A spawner type the island does not have shows 0.
        assertEquals("[Zombie spawners: 0]", lore("Bob", 16));
        run("skylevels updateall");
    }

    @Test
    void worthMultipliesCountsByPrices() {
        // Worth is computed from the cached scan, so without Bob's entry it is 0.
        assertEquals(1502.5, IslandWorth.getTotalWorth(ASkyBlockAPI.getInstance().getIslandOwnedBy(uuid("Alice"))));
        CachedIslandData bob = main.savedIslandData.remove(uuid("Bob"));
        assertEquals(0, IslandWorth.getTotalWorth(ASkyBlockAPI.getInstance().getIslandOwnedBy(uuid("Bob"))));
        main.savedIslandData.put(uuid("Bob"), bob);
    }

    @Test
    void clicksKeepItemsAndOpenRankedIslands() throws Exception {
        // Without a plugin inventory open, the click goes through. After /is top, the filler slot
        // 0 and the empty rank slot 19 are cancelled without opening anything. Bob's head in slot
        // 12 opens his information inventory, where clicks are cancelled too.
        assertEquals("click cancelled: false", run("click Dave 3"));
        run("Dave: /is top");
        assertEquals("click cancelled: true", run("click Dave 0"));
        assertEquals("click cancelled: true", run("click Dave 19"));
        assertTrue(run("click Dave 12").startsWith("[Dave] opened inventory: Island information"));
        assertEquals("Stone blocks: 1", name("Dave", 10));
        assertEquals("click cancelled: true", run("click Dave 10"));
    }
}
