// Stand-in for Bukkit 1.12.2's BlockState: called members only.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public interface BlockState {

    World getWorld();

    Location getLocation();
}
