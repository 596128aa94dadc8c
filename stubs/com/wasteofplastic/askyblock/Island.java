// Stand-in for ASkyBlock's Island: an owner, its members and a protected square around the center.
package com.wasteofplastic.askyblock;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;

public class Island {

    private final UUID owner;
    private final List<UUID> members;
    private final Location center;
    private final int protectionRange;

    public Island(UUID owner, List<UUID> members, Location center, int protectionRange) {
        this.owner = owner;
        this.members = members;
        this.center = center;
        this.protectionRange = protectionRange;
    }

    public UUID getOwner() {
        return owner;
    }

    /**
     * The owner and the team members.
     */
    public List<UUID> getMembers() {
        return members;
    }

    public Location getCenter() {
        return center;
    }

    public int getProtectionSize() {
        return protectionRange;
    }

    /**
     * The protected square is [center - size / 2, center - size / 2 + size).
     */
    public int getMinProtectedX() {
        return (int) center.getX() - protectionRange / 2;
    }

    public int getMinProtectedZ() {
        return (int) center.getZ() - protectionRange / 2;
    }
}
