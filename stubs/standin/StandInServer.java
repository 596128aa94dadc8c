// Stand-in for a Bukkit 1.12.2 server with ASkyBlock and EpicSpawners: loads the plug-in from the
// built classes, holds a world file's islands, ticks the scheduler 20 times a second (sync tasks on
// the server thread, async ones off it) and runs console lines; see the README.
package standin;

import com.songoda.epicspawners.api.EpicSpawnersAPI;
import com.songoda.epicspawners.api.spawner.Spawner;
import com.wasteofplastic.askyblock.ASkyBlock;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;
import com.wasteofplastic.askyblock.events.IslandPostLevelEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ItemFactory, ConsoleCommandSender {

    public final StandInWorld world = new StandInWorld();
    public final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    public final List<Listener> listeners = new ArrayList<>();
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    public JavaPlugin plugin;

    private final File folder;
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final ScheduledExecutorService serverThread = Executors.newSingleThreadScheduledExecutor();
    private final ExecutorService asyncThread = Executors.newSingleThreadExecutor();
    private final AtomicInteger pendingAsyncTasks = new AtomicInteger();
    private final AtomicInteger taskIds = new AtomicInteger();

    private StandInServer(File folder) {
        this.folder = folder;
    }

    /**
     * Arguments: the world file, then the work folder (run/ when left out).
     */
    public static void main(String[] args) throws Exception {
        StandInServer server = start(new File(args[0]), new File(args.length > 1 ? args[1] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (line.startsWith("wait ")) {
                Thread.sleep(50L * Integer.parseInt(line.substring(5).trim()));
            } else if (!line.trim().isEmpty()) {
                server.console(line);
            }
        }
        server.stop();
        System.exit(0);
    }

    public static StandInServer start(File worldFile, File folder) throws Exception {
        StandInServer server = new StandInServer(folder);
        Bukkit.setServer(server);
        server.serverThread.submit(() -> {
            server.load(worldFile);
            return null;
        }).get();
        return server;
    }

    private void load(File worldFile) throws Exception {
        YamlConfiguration file = YamlConfiguration.loadConfiguration(worldFile);
        List<String> operators = file.getStringList("operators");
        ASkyBlockAPI api = ASkyBlockAPI.getInstance();
        api.islandWorld = world;
        world.serverThread = Thread.currentThread();
        for (String owner : file.getConfigurationSection("islands").getKeys(false)) {
            String path = "islands." + owner + ".";
            List<String> names = new ArrayList<>(Collections.singletonList(owner));
            names.addAll(file.getStringList(path + "members"));
            List<UUID> members = new ArrayList<>();
            for (String name : names) {
                members.add(join(name, operators.contains(name)).getUniqueId());
            }
            api.islands.put(members.get(0), new Island(members.get(0), members, new Location(world, file.getInt(path + "x"), 0, file.getInt(path + "z")), file.getInt(path + "protection")));
            api.setIslandLevel(members.get(0), file.getInt(path + "level"));
            for (String block : file.getStringList(path + "blocks")) {
                setBlock(block.trim().split(" +"));
            }
        }
        for (String name : operators) {
            join(name, true);
        }
        plugins.put("ASkyBlock", ASkyBlock.getPlugin());
        plugins.put("EpicSpawners", () -> "EpicSpawners");
        File classes = new File(getClass().getClassLoader().getResource("plugin.yml").toURI()).getParentFile();
        plugin = new JavaPluginLoader(this).loadPlugin(classes, new File(folder, "plugins"));
        plugins.put(plugin.getName(), plugin);
        plugin.onEnable();
    }

    private StandInPlayer join(String name, boolean op) {
        return players.computeIfAbsent(name, n -> {
            StandInPlayer player = new StandInPlayer(this, n, op);
            ASkyBlock.getPlugin().getPlayers().add(player.getUniqueId(), n);
            return player;
        });
    }

    /**
     * "X Y Z MATERIAL[:DATA]" or "X Y Z MOB_SPAWNER ENTITY [STACK]".
     */
    private void setBlock(String[] words) {
        int x = Integer.parseInt(words[0]), y = Integer.parseInt(words[1]), z = Integer.parseInt(words[2]);
        String[] type = words[3].toUpperCase().split(":");
        EntityType spawnedType = words.length > 4 ? EntityType.valueOf(words[4].toUpperCase()) : null;
        world.setBlock(x, y, z, Material.valueOf(type[0]), type.length > 1 ? Integer.parseInt(type[1]) : 0, spawnedType);
        // A changed block is no longer the stacked spawner that stood there.
        EpicSpawnersAPI.spawners.removeIf(s -> s.getLocation().getX() == x && s.getLocation().getY() == y && s.getLocation().getZ() == z);
        if (words.length > 5) {
            Location location = new Location(world, x, y, z);
            int stack = Integer.parseInt(words[5]);
            EpicSpawnersAPI.spawners.add(new Spawner() {
                @Override
                public org.bukkit.World getWorld() {
                    return world;
                }

                @Override
                public Location getLocation() {
                    return location;
                }

                @Override
                public int getSpawnerDataCount() {
                    return stack;
                }
            });
        }
    }

    /**
     * Runs one console line on the server thread and waits for it.
     */
    public void console(String line) throws Exception {
        serverThread.submit(logged(() -> handle(line))).get();
    }

    private void handle(String line) {
        String[] words = line.trim().split(" +");
        int colon = line.indexOf(": ");
        // No Bukkit console has these: click NAME SLOT, level NAME N, setblock and NAME: text act
        // for players or the world, and any other line reaches only the plug-in's commands, with
        // no built-in ones.
        if (words[0].equals("click")) {
            InventoryClickEvent event = new InventoryClickEvent(players.get(words[1]).getOpenInventory(), Integer.parseInt(words[2]));
            callEvent(event);
            print("click cancelled: " + event.isCancelled());
        } else if (words[0].equals("level")) {
            UUID owner = players.get(words[1]).getUniqueId();
            ASkyBlockAPI.getInstance().setIslandLevel(owner, Integer.parseInt(words[2]));
            callEvent(new IslandPostLevelEvent(ASkyBlockAPI.getInstance().getIslandOwnedBy(owner)));
        } else if (words[0].equals("setblock")) {
            setBlock(Arrays.copyOfRange(words, 1, words.length));
        } else if (colon > 0 && players.containsKey(line.substring(0, colon))) {
            StandInPlayer player = players.get(line.substring(0, colon));
            String message = line.substring(colon + 2);
            if (!message.startsWith("/")) {
                print("<" + player.getName() + "> " + message);
                return;
            }
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
            callEvent(event);
            if (!event.isCancelled()) {
                dispatchCommand(player, message.substring(1));
            }
        } else {
            dispatchCommand(this, line.trim());
        }
    }

    private void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            // The executor's result is dropped and no plugin.yml permission is tested; Bukkit
            // tests the permission first and sends the usage text when the executor returns false.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /**
     * Waits until no async task is left, then for the server thread to run what was queued.
     */
    public void settle() throws Exception {
        while (pendingAsyncTasks.get() > 0) {
            Thread.sleep(10);
        }
        serverThread.submit(() -> { }).get();
    }

    public void stop() throws Exception {
        settle();
        serverThread.submit(logged(plugin::onDisable)).get();
        serverThread.shutdownNow();
        asyncThread.shutdownNow();
    }

    void print(String line) {
        System.out.println(line);
        log.add(line);
    }

    /**
     * Prints a task's error, as Bukkit logs it, instead of ending the task.
     */
    private Runnable logged(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (Throwable t) {
                print("Error: " + t);
                t.printStackTrace();
            }
        };
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        // Only joined players are found and an unknown id gives null; Bukkit returns an
        // OfflinePlayer for any id.
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size % 9 != 0) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        }
        return new StandInInventory(size, title);
    }

    @Override
    public ItemFactory getItemFactory() {
        return this;
    }

    @Override
    public ItemMeta getItemMeta(Material material) {
        // One meta serves every material, so any item's meta casts to SkullMeta; Bukkit gives a
        // type-specific meta, and null for AIR.
        return new StandInItemMeta();
    }

    @Override
    public File getUpdateFolderFile() {
        return new File(folder, "plugins/update");
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    /**
     * Calls each @EventHandler method whose parameter takes the event.
     */
    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order, each listener's in getMethods order; Bukkit sorts by
        // EventPriority and skips ignoreCancelled handlers after a cancel.
        for (Listener listener : new ArrayList<>(listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        print("Could not pass event " + event.getClass().getSimpleName() + " to " + listener.getClass().getSimpleName() + ": " + e.getCause());
                        e.getCause().printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // Ticks become wall-clock milliseconds at 50 each, so a period of 20 fires every 1000 ms;
        // a period of 0 or less throws here, while Bukkit treats 0 as one tick and a negative
        // period as run once.
        serverThread.scheduleAtFixedRate(logged(task), delay * 50, period * 50, TimeUnit.MILLISECONDS);
        return taskIds.incrementAndGet();
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        pendingAsyncTasks.incrementAndGet();
        // One thread runs async tasks one after another, where Bukkit's pool may run them
        // together; the count drops after the task even if it threw, since logged catches it.
        asyncThread.execute(() -> {
            logged(task).run();
            pendingAsyncTasks.decrementAndGet();
        });
        int id = taskIds.incrementAndGet();
        return () -> id;
    }

    @Override
    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        return serverThread.submit(task);
    }

    @Override
    public void sendMessage(String message) {
        print(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
