// Stand-in for Bukkit 1.12.2's ConsoleCommandSender: called members only.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
