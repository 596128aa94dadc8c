// Stand-in for Bukkit 1.12.2's org.bukkit.command.Command: only the members this plug-in and the
// stand-in server call.
package org.bukkit.command;

public abstract class Command {

    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
