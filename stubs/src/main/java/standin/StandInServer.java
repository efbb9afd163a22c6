// Stand-in for a Minecraft server: loads plug-in jars, ticks 20 times a second and runs console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * One object acts as server, plug-in manager, scheduler and the only world.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler, World {
    private final PrintStream out;
    private final List<Stand> stands = new ArrayList<>();
    private final File root;
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private volatile long currentTick;

    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }

        public boolean isOp() {
            return true;
        }
    };

    // With placeholderApi, a plug-in named PlaceholderAPI is present.
    public StandInServer(File root, PrintStream out, boolean placeholderApi) {
        this.root = root;
        this.out = out;
        Bukkit.setServer(this);
        if (placeholderApi) {
            // An empty JavaPlugin under the name PlaceholderAPI; it does none of that plug-in's
            // work and only lets lookups by that name succeed.
            initAndEnable(new JavaPlugin() {
            }, "PlaceholderAPI", "stand-in");
        }
    }

    public static void main(String[] args) throws Exception {
        List<String> files = new ArrayList<>(List.of(args));
        StandInServer server = new StandInServer(new File("."), System.out, !files.remove("--no-placeholderapi"));
        for (String file : files) server.load(new File(file));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        for (long wake = 0; ; Thread.sleep(50)) {
            server.tick();
            for (String line; System.currentTimeMillis() >= wake && (line = lines.poll()) != null; ) {
                if (line.equals("stop")) {
                    server.stop();
                    System.exit(0);
                }
                if (line.startsWith("sleep ")) {
                    wake = System.currentTimeMillis() + (long) (Double.parseDouble(line.substring(6)) * 1000);
                } else {
                    server.line(line);
                }
            }
        }
    }

    // Reads plugin.yml from the jar or folder, creates the main class and enables it.
    @SuppressWarnings("unchecked")
    public void load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        // Constructed before init runs, so getDataFolder and getLogger give null in constructors
        // and field initializers, unlike Bukkit, where construction already sets them.
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((name, options) -> {
            PluginCommand command = new PluginCommand(name, plugin);
            if (options != null && options.get("usage") != null) command.setUsage(options.get("usage").toString());
            // One map keyed by plain name, so a later plug-in's command of the same name replaces
            // an earlier one; Bukkit keeps both under plug-in-prefixed names.
            commands.put(name, command);
        });
        initAndEnable(plugin, (String) description.get("name"), String.valueOf(description.get("version")));
    }

    private void initAndEnable(JavaPlugin plugin, String name, String version) {
        Logger logger = new Logger(name, null) {
            public void log(LogRecord record) {
                // Prints the raw message, so logger parameters are not substituted into it.
                out.println("[" + name + "] " + record.getLevel() + ": " + record.getMessage());
            }
        };
        plugin.init(new PluginDescriptionFile(version), new File(root, "plugins/" + name), logger);
        plugins.put(name, plugin);
        plugin.setEnabled(true);
    }

    // Runs the tasks due in the next tick; a task scheduled meanwhile starts on a later tick.
    public void tick() {
        currentTick++;
        for (Task task : tasks) {
            if (task.nextRun > currentTick || !tasks.contains(task)) continue;
            if (task.period > 0) task.nextRun += task.period;
            else tasks.remove(task);
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
        }
    }

    public void line(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "join":
                    OnlinePlayer joined = new OnlinePlayer(words[1]);
                    players.put(words[1], joined);
                    fire(new PlayerJoinEvent(joined));
                    break;
                case "quit":
                    quit(players.get(words[1]));
                    break;
                case "move":
                    OnlinePlayer mover = players.get(words[1]);
                    Location to = new Location(this, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                    to.setYaw(words.length > 5 ? Float.parseFloat(words[5]) : mover.location.getYaw());
                    fire(new PlayerMoveEvent(mover, mover.getLocation(), to));
                    mover.location = to;
                    break;
                case "cmd":
                    dispatch(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
                    break;
                case "op":
                    players.get(words[1]).op = true;
                    break;
                case "papi":
                    out.println(PlaceholderAPI.setPlaceholders(players.get(words[1]), line.trim().split(" +", 3)[2]));
                    break;
                case "status":
                    players.values().forEach(out::println);
                    stands.forEach(out::println);
                    break;
                default:
                    dispatch(console, words);
            }
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) out.println("Unknown command: " + words[0]);
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void quit(OnlinePlayer player) {
        fire(new PlayerQuitEvent(player));
        players.remove(player.getName());
        out.println(player.getName() + " left the game");
    }

    public void stop() {
        // Unlike Bukkit, disabling leaves listeners registered and players online; only pending
        // tasks are dropped.
        plugins.values().forEach(plugin -> plugin.setEnabled(false));
        tasks.clear();
    }

    private void fire(PlayerEvent event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Only public handler methods are found, where Bukkit also calls non-public ones
                // declared in the listener, and handlers run in no priority order.
                if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace(out);
                }
            }
        }
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        // A copy taken now, where Bukkit returns a live read-only view.
        return new ArrayList<>(players.values());
    }

    public int broadcastMessage(String message) {
        out.println(message);
        return players.size();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public boolean getOnlineMode() {
        return false;
    }

    public String getVersion() {
        return "stand-in";
    }

    public String getName() {
        return "StandInServer";
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // The plug-in is ignored; Bukkit refuses registration from a plug-in that is not enabled.
        listeners.add(listener);
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, 0);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    // A delay of 0 runs on the next tick; a period of 0 runs once.
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        // The plug-in is ignored, though Bukkit rejects tasks from a disabled one; negative delays
        // are also raised to 1, so at tick 5 delays of -3, 0 and 1 all give nextRun 6.
        Task task = new Task(runnable, currentTick + Math.max(delay, 1), period);
        tasks.add(task);
        return task;
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        // Any class gets an armour stand, so asking for another entity type fails the cast, unlike
        // Bukkit's spawn.
        Stand stand = new Stand(location);
        stands.add(stand);
        return clazz.cast(stand);
    }

    private abstract class BaseEntity implements Entity {
        final UUID uuid = UUID.randomUUID();
        Location location;
        String customName;
        boolean customNameVisible;
        boolean gravity = true;
        boolean invulnerable;
        boolean dead;

        BaseEntity(Location location) {
            this.location = location.clone();
        }

        public UUID getUniqueId() {
            return uuid;
        }

        public Location getLocation() {
            return location.clone();
        }

        public World getWorld() {
            return StandInServer.this;
        }

        public boolean teleport(Location location) {
            this.location = location.clone();
            return true;
        }

        public void remove() {
            dead = true;
            stands.remove(this);
        }

        public boolean isDead() {
            return dead;
        }

        public void setCustomName(String name) {
            customName = name;
        }

        public void setCustomNameVisible(boolean flag) {
            customNameVisible = flag;
        }

        public void setGravity(boolean gravity) {
            this.gravity = gravity;
        }

        public void setInvulnerable(boolean flag) {
            invulnerable = flag;
        }

        public boolean isInvulnerable() {
            return invulnerable;
        }
    }

    private final class OnlinePlayer extends BaseEntity implements Player {
        private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
        private final String name;
        private String playerListName;
        private boolean op;

        private OnlinePlayer(String name) {
            super(new Location(StandInServer.this, 0, 64, 0));
            this.name = name;
            this.playerListName = name;
        }

        public String getName() {
            return name;
        }

        public void sendMessage(String message) {
            out.println("[to " + name + "] " + message);
        }

        // Permissions hold for ops alone.
        public boolean hasPermission(String permission) {
            // A permission that Bukkit grants every player by default is still false here for a
            // non-op.
            return op;
        }

        public boolean isOp() {
            return op;
        }

        public String getPlayerListName() {
            return playerListName;
        }

        public void setPlayerListName(String name) {
            playerListName = name;
        }

        public void kickPlayer(String message) {
            out.println(name + " was kicked: " + message);
            quit(this);
        }

        // One value per plug-in under each key.
        public void setMetadata(String metadataKey, MetadataValue newMetadataValue) {
            removeMetadata(metadataKey, newMetadataValue.getOwningPlugin());
            metadata.computeIfAbsent(metadataKey, key -> new ArrayList<>()).add(newMetadataValue);
        }

        public List<MetadataValue> getMetadata(String metadataKey) {
            return metadata.getOrDefault(metadataKey, List.of());
        }

        public boolean hasMetadata(String metadataKey) {
            return metadata.containsKey(metadataKey);
        }

        public void removeMetadata(String metadataKey, Plugin owningPlugin) {
            List<MetadataValue> values = metadata.getOrDefault(metadataKey, new ArrayList<>());
            values.removeIf(value -> value.getOwningPlugin() == owningPlugin);
            if (values.isEmpty()) metadata.remove(metadataKey);
        }

        public String toString() {
            return "player " + name + " list '" + playerListName + "' at " + location + " invulnerable " + invulnerable;
        }
    }

    private final class Stand extends BaseEntity implements ArmorStand, EntityEquipment {
        private boolean invisible;
        private boolean marker;
        private ItemStack helmet;

        private Stand(Location location) {
            super(location);
        }

        public void setInvisible(boolean invisible) {
            this.invisible = invisible;
        }

        public void setMarker(boolean marker) {
            this.marker = marker;
        }

        public EntityEquipment getEquipment() {
            return this;
        }

        public void setHelmet(ItemStack helmet) {
            this.helmet = helmet;
        }

        public String toString() {
            return "stand '" + customName + "' at " + location + " helmet " + (helmet == null ? "none" : helmet.getType())
                    + " name shown, invisible, marker, gravity " + List.of(customNameVisible, invisible, marker, gravity);
        }
    }

    private final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        private Task(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        public void cancel() {
            tasks.remove(this);
        }
    }
}
