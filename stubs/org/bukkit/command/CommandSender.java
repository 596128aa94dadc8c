// Stand-in for Bukkit 1.12.2's CommandSender: called members only.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
