// Stand-in for Bukkit 1.12.2's CreatureSpawner: called members only.
package org.bukkit.block;

public interface CreatureSpawner extends BlockState {

    String getCreatureTypeName();
}
