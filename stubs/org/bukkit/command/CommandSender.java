// Stand-in for Bukkit 1.12.2's org.bukkit.command.CommandSender: only the members this plug-in calls.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
