// Stand-in for Bukkit 1.12.2's EntityType: spawner types with their 1.12 names.
package org.bukkit.entity;

public enum EntityType {
    SKELETON("skeleton"),
    ZOMBIE("zombie"),
    CAVE_SPIDER("cave_spider"),
    BLAZE("blaze"),
    PIG("pig"),
    COW("cow"),
    IRON_GOLEM("villager_golem");

    private final String name;

    EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Case-insensitive, as in 1.12: "ZOMBIE" and "zombie" both give ZOMBIE; null when unknown.
     */
    public static EntityType fromName(String name) {
        for (EntityType type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
