// Stand-in for ASkyBlock's PlayerCache: the known players by name and by UUID.
package com.wasteofplastic.askyblock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerCache {

    private final Map<UUID, Players> players = new HashMap<>();

    public void add(UUID uuid, String name) {
        players.put(uuid, new Players(name));
    }

    public Players get(UUID uuid) {
        return players.get(uuid);
    }

    /**
     * Null when no player of that name (in any case) is known.
     */
    public UUID getUUID(String name) {
        for (Map.Entry<UUID, Players> entry : players.entrySet()) {
            if (entry.getValue().getPlayerName().equalsIgnoreCase(name)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
