// Stand-in for Bukkit 1.12.2's BukkitTask: called members only.
package org.bukkit.scheduler;

public interface BukkitTask {

    int getTaskId();
}
