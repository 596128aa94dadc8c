package me.jumbo1907.skylevels.utils;

import com.wasteofplastic.askyblock.Island;

import java.util.HashMap;
import java.util.UUID;

/**
 * The result of one island scan: when it was taken, whose island it is, and the block counts keyed
 * as CalculateIsland keys them.
 */
public class CachedIslandData {

    private String date;
    private UUID owner;
    private Island island;
    private HashMap<String, Integer> blockCounter;

    public CachedIslandData(String date, UUID owner, Island island, HashMap<String, Integer> blockCounter) {
        this.date = date;
        this.owner = owner;
        this.island = island;
        this.blockCounter = blockCounter;
    }

    public HashMap<String, Integer> getBlockCounter() {
        return blockCounter;
    }
}
