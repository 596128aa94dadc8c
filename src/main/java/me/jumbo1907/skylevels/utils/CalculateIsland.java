package me.jumbo1907.skylevels.utils;

import com.songoda.epicspawners.api.EpicSpawnersAPI;
import com.songoda.epicspawners.api.spawner.Spawner;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;
import com.wasteofplastic.askyblock.util.Pair;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import me.jumbo1907.skylevels.Main;

import org.bukkit.ChatColor;
import org.bukkit.ChunkSnapshot;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.CreatureSpawner;

public class CalculateIsland {

    private Main main;
    private ASkyBlockAPI api;
    private World world;
    /**
     * Cells visited, air included, across the whole scan. It is only used for the console report
     * and is reset once that is sent.
     */
    private int counter = 0;

    /**
     * Tally keyed by upper-case "MATERIAL:DATA", or "MOB_SPAWNER:" plus the creature type for
     * spawners. It becomes the cached block counts.
     */
    private HashMap<String, Integer> blockCounter;

    /**
     * The whole scan starts here, so creating an instance is the call that triggers it.
     */
    public CalculateIsland(UUID uuid, Main main) {
        this.main = main;
        api = ASkyBlockAPI.getInstance();
        world = api.getIslandWorld();
        Island island = api.getIslandOwnedBy(uuid);

        Set<Pair<Integer, Integer>> chunksToScan = getChunksToScan(island);

        blockCounter = new HashMap<>();
        Set<ChunkSnapshot> chunkSnapshots = new HashSet<>();

        Iterator<Pair<Integer, Integer>> it = chunksToScan.iterator();

        // With no chunks to scan the method returns before any task is scheduled, so no cache
        // entry is written.
        if (!it.hasNext()) return;

        // Snapshots are taken on the main thread so they can be scanned asynchronously
        while (it.hasNext()) {
            Pair<Integer, Integer> pair = it.next();
            // An unloaded chunk is loaded only long enough to snapshot it and is then unloaded
            // again, leaving the set of loaded chunks as it was.
            if (!world.isChunkLoaded(pair.x, pair.z)) {
                world.loadChunk(pair.x, pair.z);
                chunkSnapshots.add(world.getChunkAt(pair.x, pair.z).getChunkSnapshot());
                world.unloadChunk(pair.x, pair.z);
            } else {
                chunkSnapshots.add(world.getChunkAt(pair.x, pair.z).getChunkSnapshot());
            }
            it.remove();
        }
        // The snapshots are copies of chunk data, which is what lets the async task read them
        // without touching the world.
        checkChunksAsync(chunkSnapshots, island, uuid);
    }

    /**
     * Steps through the protected square 16 blocks at a time and turns each point into chunk
     * coordinates. The extra 16 past the edge makes sure the last, partial chunk is reached.
     * Example: min X -50 and size 100 cover -50..49, x runs -50, -34, ..., 62, and x >> 4 gives
     * chunks -4 to 3. The set drops any repeated pair.
     */
    private Set<Pair<Integer, Integer>> getChunksToScan(Island island) {
        Set<Pair<Integer, Integer>> chunks = new HashSet<>();

        for (int x = island.getMinProtectedX(); x < island.getMinProtectedX() + (island.getProtectionSize() + 16); x = x + 16) {
            for (int z = island.getMinProtectedZ(); z < island.getMinProtectedZ() + (island.getProtectionSize() + 16); z = z + 16) {
                Pair<Integer, Integer> pair = new Pair<>(x >> 4, z >> 4);

                chunks.add(pair);
            }
        }
        return chunks;
    }

    /**
     * Runs the scan off the main thread. The task captures the snapshots, island and owner, and
     * works on this instance's counter and blockCounter.
     */
    private void checkChunksAsync(Set<ChunkSnapshot> chunkSnapshots, Island island, UUID uuid) {
        main.getServer().getScheduler().runTaskAsynchronously(main, new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                for (ChunkSnapshot chunk : chunkSnapshots) {
                    scanChunk(chunk, island);
                }
                // The old entry is removed before the new one is put, so the owner's cache ends
                // with this scan's counts and timestamp.
                main.savedIslandData.remove(uuid);
                main.savedIslandData.put(uuid, new CachedIslandData(new Date().toString(), uuid, island, blockCounter));
                if (main.getConfig().getBoolean("configMessages"))
                    main.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&lSky&e&lLevels&r&7 &a- Successfully scanned the island of " + uuid.toString() + " in &e" + (System.currentTimeMillis() - startTime) + "ms. (Checked blocks: " + counter + ")"));
                // Reset after reporting, so the count in the message covers this scan only.
                counter = 0;
                // The top inventory is rebuilt from the fresh cache right after every scan.
                main.getInventoryUtils().updateIslandTopInventory();
            }
        });
    }

    /**
     * Walks every column of the snapshot, skipping columns outside the protected square, since
     * edge chunks reach past it. For each kept column it checks every height from 0 up to the
     * world's maximum and adds each non-air block to blockCounter.
     */
    private void scanChunk(ChunkSnapshot chunk, Island island) {
        for (int x = 0; x < 16; x++) {
            // Example: chunk X 3, with min X -50 and size 100, keeps local x 0 and 1 (world 48 and
            // 49) and skips 2 to 15.
            if (chunk.getX() * 16 + x >= island.getMinProtectedX() && chunk.getX() * 16 + x < (island.getMinProtectedX() + island.getProtectionSize())) {
                for (int z = 0; z < 16; z++) {
                    if (chunk.getZ() * 16 + z >= island.getMinProtectedZ() && chunk.getZ() * 16 + z < (island.getMinProtectedZ() + island.getProtectionSize())) {
                        for (int y = 0; y < island.getCenter().getWorld().getMaxHeight(); y++) {
                            Material blockType = Material.getMaterial(chunk.getBlockTypeId(x, y, z));
                            counter++;
                            if (!blockType.equals(Material.AIR)) {
                                String s = "";
                                boolean dealtWith = false;
                                if (blockType.equals(Material.MOB_SPAWNER)) {
                                    // The creature type is not in the snapshot, so the spawner
                                    // state is read from the world block at the same coordinates,
                                    // on the main thread, the only one that may read the world.
                                    int blockX = chunk.getX() * 16 + x, blockY = y, blockZ = chunk.getZ() * 16 + z;
                                    BlockState block;
                                    try {
                                        // callSyncMethod queues the lambda on the main thread, and
                                        // get() blocks this thread until it returns. An interrupt,
                                        // or a failure inside the lambda, ends the scan with an
                                        // IllegalStateException.
                                        block = main.getServer().getScheduler().callSyncMethod(main, () -> api.getIslandWorld().getBlockAt(blockX, blockY, blockZ).getState()).get();
                                    } catch (InterruptedException | ExecutionException e) {
                                        throw new IllegalStateException(e);
                                    }
                                    CreatureSpawner creatureSpawner = (CreatureSpawner) block;
                                    s = "MOB_SPAWNER:" + creatureSpawner.getCreatureTypeName();
                                    if (main.epicSpawnersEnabled) {
                                        if (main.epicSpawnersPremium) {
                                            // With premium EpicSpawners every registered spawner
                                            // is compared by world and exact coordinates. A match
                                            // adds the key once per spawner data entry, so a stack
                                            // of 3 counts as 3.
                                            for (Spawner spawner : EpicSpawnersAPI.getSpawnerManager().getSpawners()) {
                                                if (spawner.getWorld() == block.getWorld() && spawner.getLocation().getX() == block.getLocation().getX() && spawner.getLocation().getY() == block.getLocation().getY() && spawner.getLocation().getZ() == block.getLocation().getZ()){
                                                    for (int i = 0; i < spawner.getSpawnerDataCount(); i++) {
                                                        s = s.toUpperCase();
                                                        addBlock(s);
                                                    }
                                                    // A match sets dealtWith even when its data count is
                                                    // 0, and then the spawner adds nothing. With no
                                                    // match it falls through to the single add below and
                                                    // counts once.
                                                    dealtWith = true;
                                                }
                                            }
                                        } else {
                                            // The free API gives a stack multiplier for the
                                            // location and the key is added that many times. A
                                            // multiplier of 0 or below leaves dealtWith false, so
                                            // the spawner counts once.
                                            for (int i = 0; i < new com.songoda.epicspawners.API.EpicSpawnersAPI().getSpawnerMultiplier(block.getLocation()); i++) {
                                                s = s.toUpperCase();
                                                addBlock(s);
                                                dealtWith = true;
                                            }
                                        }
                                    }
                                } else {
                                    // Other blocks are keyed with their data value, so variants
                                    // sharing one material are counted apart, e.g. "STONE:0".
                                    s = blockType.name() + ":" + chunk.getBlockData(x, y, z);
                                }
                                if (!dealtWith) {
                                    s = s.toUpperCase();
                                    addBlock(s);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one to the key's count, starting it at 1 the first time the key is seen.
     */
    private void addBlock(String s) {
        if (blockCounter.containsKey(s)) {
            int current = blockCounter.get(s);
            blockCounter.put(s, current + 1);
        } else {
            blockCounter.put(s, 1);
        }
    }
}
