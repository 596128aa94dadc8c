// Stand-in for Bukkit 1.12.2's org.bukkit.block.CreatureSpawner: only the members this plug-in calls.
package org.bukkit.block;

public interface CreatureSpawner extends BlockState {

    String getCreatureTypeName();
}
