// Stand-in for a Minecraft 1.12 world: blocks in 16x256x16 chunks, spawners' entity types.
package standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.ChunkSnapshot;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;

public class StandInWorld implements World {

    private static final int[] EMPTY_CHUNK = new int[16 * 256 * 16];

    /**
     * Per chunk, each block as id << 4 | data.
     */
    private final Map<Long, int[]> chunks = new HashMap<>();
    private final Map<List<Integer>, EntityType> spawnedTypes = new HashMap<>();
    private final Set<Long> loadedChunks = new HashSet<>();

    /**
     * The only thread that may read world blocks, as on a Bukkit server.
     */
    Thread serverThread;

    private static long key(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
    }

    private static int index(int x, int y, int z) {
        return (y * 16 + (z & 15)) * 16 + (x & 15);
    }

    public void setBlock(int x, int y, int z, Material material, int data, EntityType spawnedType) {
        chunks.computeIfAbsent(key(x >> 4, z >> 4), k -> new int[EMPTY_CHUNK.length])[index(x, y, z)] = material.getId() << 4 | data;
        spawnedTypes.put(Arrays.asList(x, y, z), spawnedType);
    }

    @Override
    public boolean isChunkLoaded(int x, int z) {
        return loadedChunks.contains(key(x, z));
    }

    @Override
    public void loadChunk(int x, int z) {
        loadedChunks.add(key(x, z));
    }

    @Override
    public boolean unloadChunk(int x, int z) {
        return loadedChunks.remove(key(x, z));
    }

    @Override
    public Chunk getChunkAt(int x, int z) {
        // Only records the chunk key as loaded, unlike Bukkit, which loads or generates the
        // chunk's contents.
        loadChunk(x, z);
        return new StandInChunk(x, z, null);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        if (Thread.currentThread() != serverThread) {
            throw new IllegalStateException("Asynchronous block access");
        }
        return new StandInBlock(x, y, z);
    }

    @Override
    public int getMaxHeight() {
        return 256;
    }

    /**
     * A chunk of the world, or with blocks a snapshot of one.
     */
    private class StandInChunk implements Chunk, ChunkSnapshot {

        private final int x, z;
        private final int[] blocks;

        StandInChunk(int x, int z, int[] blocks) {
            this.x = x;
            this.z = z;
            this.blocks = blocks;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getZ() {
            return z;
        }

        @Override
        public ChunkSnapshot getChunkSnapshot() {
            return new StandInChunk(x, z, chunks.getOrDefault(key(x, z), EMPTY_CHUNK).clone());
        }

        @Override
        public int getBlockTypeId(int x, int y, int z) {
            return blocks[index(x, y, z)] >> 4;
        }

        @Override
        public int getBlockData(int x, int y, int z) {
            return blocks[index(x, y, z)] & 15;
        }
    }

    /**
     * Any block; its state is a spawner's, which tells the entity it spawns (a pig when unset).
     */
    private class StandInBlock implements Block, CreatureSpawner {

        private final int x, y, z;

        StandInBlock(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /**
         * Returns the live block itself, so the state follows later setBlock calls, unlike Bukkit,
         * which captures a snapshot of the block when called.
         */
        @Override
        public BlockState getState() {
            return this;
        }

        @Override
        public World getWorld() {
            return StandInWorld.this;
        }

        @Override
        public Location getLocation() {
            return new Location(StandInWorld.this, x, y, z);
        }

        @Override
        public Chunk getChunk() {
            return new StandInChunk(x >> 4, z >> 4, null);
        }

        @Override
        public String getCreatureTypeName() {
            EntityType type = spawnedTypes.get(Arrays.asList(x, y, z));
            return (type == null ? EntityType.PIG : type).getName();
        }
    }
}
