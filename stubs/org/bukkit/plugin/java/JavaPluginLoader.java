// Stand-in for Bukkit 1.12.2's JavaPluginLoader: loads a plug-in by its plugin.yml, as Bukkit does.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {

    private final Server server;

    public JavaPluginLoader(Server server) {
        this.server = server;
    }

    /**
     * The plug-in's data folder is pluginsFolder/its name; each command of plugin.yml gets a
     * PluginCommand.
     */
    public JavaPlugin loadPlugin(File file, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new java.net.URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
        plugin.init(server, description, new File(pluginsFolder, description.getName()), loader);
        for (String name : description.getCommands().keySet()) {
            plugin.commands.put(name, new PluginCommand(name));
        }
        return plugin;
    }
}
