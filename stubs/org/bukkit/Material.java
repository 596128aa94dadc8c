// Stand-in for Bukkit 1.12.2's Material: those the resources, the README and tests use, with 1.12 ids.
package org.bukkit;

public enum Material {
    AIR(0),
    STONE(1),
    GRASS(2),
    DIRT(3),
    COBBLESTONE(4),
    LOG(17),
    GOLD_BLOCK(41),
    IRON_BLOCK(42),
    MOB_SPAWNER(52),
    DIAMOND_BLOCK(57),
    EMERALD_BLOCK(133),
    STAINED_GLASS_PANE(160),
    BARRIER(166),
    SKULL_ITEM(397);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Ids not listed here give null, though Bukkit knows them.
     */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
