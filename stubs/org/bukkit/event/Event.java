// Stand-in for Bukkit 1.12.2's Event: called members only.
package org.bukkit.event;

public abstract class Event {
}
