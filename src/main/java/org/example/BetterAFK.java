/*
 * Tracks how long each player has been idle and switches players into and out of an AFK state.
 * Entering AFK can broadcast a chat line, add a tab-list suffix, show floating name holograms and
 * a spinning block, grant invulnerability after a delay, and kick after a time limit. Move events
 * stamp lastMoveTime, and a once-a-second task marks anyone idle past afkTimeout as AFK; /afk
 * toggles the state directly. setAFK(true) spawns armor stands stored as player metadata and
 * schedules per-player tasks, each of which cancels itself once the isAFK map reads false.
 * setAFK(false) broadcasts the elapsed minutes and tears those entities down.
 */
package org.example;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bstats.bukkit.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class BetterAFK extends JavaPlugin implements Listener {
    /**
     * Epoch millis of each player's last move event or /afk toggle; the idle check measures from
     * it.
     */
    private final HashMap<UUID, Long> lastMoveTime = new HashMap<>();
    /**
     * AFK flag per player. The barrier, kick and invulnerability tasks poll it and stop once it
     * reads false or the entry is gone.
     */
    private final HashMap<UUID, Boolean> isAFK = new HashMap<>();
    /**
     * Start of the current AFK period, used for the elapsed-minute text and the kick deadline.
     */
    private final HashMap<UUID, Long> afkStartTime = new HashMap<>();
    private final HashMap<UUID, Boolean> immortalityMessageSent = new HashMap<>();
    /**
     * Invulnerability status stand per player, kept in this map rather than in player metadata
     * like the other stands.
     */
    private final HashMap<UUID, ArmorStand> invulnerabilityHolograms = new HashMap<>();
    /**
     * Millis until which movement cannot end AFK; setAFK sets it 1500 ms after entering, so motion
     * in the first 1.5 s is ignored.
     */
    private final HashMap<UUID, Long> afkCooldown = new HashMap<>();

    /**
     * afkTimeout, kickTime and immortalityDelay hold milliseconds, converted from the seconds in
     * config.
     */
    private long afkTimeout;
    private boolean barrierEnabled;
    private boolean kickEnabled;
    private long kickTime;
    private String kickMessage;
    private boolean immortalityEnabled;
    private long immortalityDelay;
    private String immortalityMessage;
    private String chatAFKStartMessage;
    private String chatAFKEndMessage;
    private String hologramLine1;
    private String hologramLine2;
    private boolean tabPrefixEnabled;
    private String tabPrefixValue;

    /**
     * Helmet material of the spinning stand.
     */
    private Material barrierBlockType;

    /**
     * Colour-translated text returned by the invulnerability_status placeholder.
     */
    private String immortalityPlaceholderText;
    private boolean immortalityHologramEnabled;

    /**
     * Translates & colour codes, then fills placeholders only when PlaceholderAPI is loaded, so
     * messages still work without it. A null message becomes an empty string.
     */
    public String formatMessage(Player player, String message) {
        if (message == null) return "";
        message = ChatColor.translateAlternateColorCodes('&', message);
        return Bukkit.getPluginManager().getPlugin("PlaceholderAPI") == null ? message : PlaceholderAPI.setPlaceholders(player, message);
    }

    public String formatHologramText(Player player, String text) {
        return formatMessage(player, text);
    }

    @Override
    public void onEnable() {


        // The expansion is registered only when PlaceholderAPI is present; otherwise a warning is
        // logged and formatMessage skips placeholder expansion.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new AFKPlaceholderExpansion(this).register();
            getLogger().info("PLACEHOLDER-API FOUND.");
        } else {
            getLogger().warning("PLACEHOLDER API NOT FOUND. DOWNLOAD HERE: https://www.spigotmc.org/resources/placeholderapi.6245/");
        }

        int pluginId = 0; // bStats plugin id
        new Metrics(this, pluginId);

        // Players already online at enable time start as not AFK with a fresh move time, and any
        // invulnerability on them is cleared.
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.setInvulnerable(false);
            isAFK.put(player.getUniqueId(), false);
            lastMoveTime.put(player.getUniqueId(), System.currentTimeMillis());
        }
        // Config fields are loaded before the listeners and the check task start, because both
        // read those cached fields.
        saveDefaultConfig();
        loadConfigValues();
        getLogger().info("Fully customisable. Change values in config.yml!");
        getLogger().info("If you need help or have a bug please contact me via discord (add exampledev)");
        getLogger().info("Thanks for supporting :)");
        getServer().getPluginManager().registerEvents(this, this);
        // /afk is served by this lambda. Other plugin commands fall through to onCommand, since
        // the plugin is their default executor.
        this.getCommand("afk").setExecutor((sender, command, label, args) -> {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                toggleAFK(player);
            } else {
                sender.sendMessage("User command!");
            }
            return true;
        });
        startAFKCheck();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only "/betterafk reload" is handled. Returning false for anything else lets Bukkit show
        // the command's usage text.
        if (command.getName().equalsIgnoreCase("betterafk") && args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            if (sender.hasPermission("betterafk.reload") || sender.isOp()) {
                reloadPlugin();
                sender.sendMessage(ChatColor.RED + "BetterAFK" + ChatColor.GRAY + " configuration reloaded!");
            } else {
                sender.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
            }
            return true;
        }
        return false;
    }

    /**
     * Rereads config.yml and refreshes the cached fields. The kick task reads kickTime and
     * kickMessage on every run, so it picks up new values.
     */
    private void reloadPlugin() {
        reloadConfig();
        loadConfigValues();
    }

    @Override
    public void onDisable() {
        // Armor stands are world entities, so every stand this plugin spawned is removed here. The
        // tab suffix and invulnerability of AFK players are also undone.
        for (Player player : Bukkit.getOnlinePlayers()) {
            removeHologram(player, "afk_hologram1");
            removeHologram(player, "afk_hologram2");
            removeInvulnerabilityHologram(player);
            if (barrierEnabled) removeHologram(player, "afk_barrier");

            if (isAFK.getOrDefault(player.getUniqueId(), false)) {
                player.setInvulnerable(false);
                if (tabPrefixEnabled && player.getPlayerListName().endsWith(tabPrefixValue)) player.setPlayerListName(player.getPlayerListName().replace(tabPrefixValue, ""));
                isAFK.remove(player.getUniqueId());
                afkStartTime.remove(player.getUniqueId());
            }
        }
    }

    /**
     * Runs every 20 ticks (about once a second), first after one second. AFK players only get
     * their holograms moved and relabelled. Others become AFK once idle time reaches afkTimeout.
     * Example: with the default 180 s, a last move at t and a check at t+180000 ms marks the
     * player AFK.
     */
    private void startAFKCheck() {
        new BukkitRunnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (isAFK.getOrDefault(player.getUniqueId(), false)) {
                        updateHologramPosition(player);
                        continue;
                    }
                    // A player with no recorded move time counts as idle for 0 ms, so they cannot
                    // time out until a join or move records one.
                    long lastTime = lastMoveTime.getOrDefault(player.getUniqueId(), currentTime);
                    if (currentTime - lastTime >= afkTimeout) {
                        setAFK(player, true);
                    }
                }
            }
        }.runTaskTimer(this, 20, 20);
    }

    /**
     * Central switch for entering or leaving AFK. The flag is written first because every task
     * started below polls it to know when to stop.
     */
    private void setAFK(Player player, boolean afk) {
        UUID uuid = player.getUniqueId();
        isAFK.put(uuid, afk);

        if (afk) {
            afkCooldown.put(uuid, System.currentTimeMillis() + 1500);
            afkStartTime.put(uuid, System.currentTimeMillis());
            immortalityMessageSent.put(uuid, false);

            Bukkit.broadcastMessage(formatMessage(player, chatAFKStartMessage.replace("%player%", player.getName())));


            if (tabPrefixEnabled) {
                player.setPlayerListName(player.getPlayerListName() + tabPrefixValue);
            }

            // Text stands stack upward from 2.1 blocks above the feet, each 0.3 higher. Line2 (the
            // timer) sits lowest and line1 above it; an empty line is skipped and the next one
            // takes its slot. Example: with both lines set, line2 is at 2.1 and line1 at 2.4.
            double baseY = 2.1;
            if (!hologramLine2.isEmpty()) {
                ArmorStand hologram2 = player.getWorld().spawn(player.getLocation().add(0, baseY, 0), ArmorStand.class);
                // Starts at 0 minutes; updateHologramPosition rewrites this text every second.
                hologram2.setCustomName(formatHologramText(player, getConfig().getString("messages.afk.hologram_line2")
                        .replace("%time%", "0").replace("%unit%", "minutes")));
                hologram2.setCustomNameVisible(true);
                hologram2.setInvisible(true);
                // Invisible, gravity-free marker stands serve as floating name tags that stay
                // where they are placed.
                hologram2.setMarker(true);
                hologram2.setGravity(false);
                // Stored in player metadata so removeHologram and updateHologramPosition can find
                // the stand by key.
                player.setMetadata("afk_hologram2", new FixedMetadataValue(this, hologram2));
                baseY += 0.3;
            }

            if (!hologramLine1.isEmpty()) {
                ArmorStand hologram1 = player.getWorld().spawn(player.getLocation().add(0, baseY, 0), ArmorStand.class);
                hologram1.setCustomName(formatHologramText(player, getConfig().getString("messages.afk.hologram_line1")));
                hologram1.setCustomNameVisible(true);
                hologram1.setInvisible(true);
                hologram1.setMarker(true);
                hologram1.setGravity(false);
                player.setMetadata("afk_hologram1", new FixedMetadataValue(this, hologram1));
                baseY += 0.3;
            }

            if (barrierEnabled) {
                ArmorStand barrierStand = player.getWorld().spawn(player.getLocation().add(0, 1.5, 0), ArmorStand.class);
                barrierStand.setInvisible(true);
                barrierStand.setMarker(true);
                barrierStand.setGravity(false);
                barrierStand.getEquipment().setHelmet(new ItemStack(barrierBlockType));
                player.setMetadata("afk_barrier", new FixedMetadataValue(this, barrierStand));


                // Each tick turns the stand by 2 degrees, a full turn every 180 ticks (about 9 s).
                // Once the player leaves AFK, the task removes the stand and the invulnerability
                // hologram, then cancels itself.
                new BukkitRunnable() {
                    private float yaw = 0;
                    @Override
                    public void run() {
                        if (!isAFK.getOrDefault(uuid, false)) {
                            barrierStand.remove();
                            removeInvulnerabilityHologram(player);
                            cancel();
                            return;
                        }
                        Location loc = barrierStand.getLocation();
                        loc.setYaw(yaw);
                        barrierStand.teleport(loc);
                        yaw += 2.0f;
                        if (yaw >= 360.0f) yaw = 0.0f;
                    }
                }.runTaskTimer(this, 0L, 1L);
            }

            if (kickEnabled) {
                // Checks once a second whether the AFK period has reached kickTime (default 600
                // s). The task stops after kicking or when the player is no longer AFK.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        if (!isAFK.getOrDefault(uuid, false)) {
                            cancel();
                            return;
                        }
                        if (System.currentTimeMillis() - afkStartTime.get(uuid) >= kickTime) {
                            player.kickPlayer(formatMessage(player, kickMessage));
                            cancel();
                        }
                    }
                }.runTaskTimer(this, 20, 20);
            }

            if (immortalityEnabled) {

                // A task still stored from an earlier AFK period is cancelled first, so only the
                // newest one stays scheduled.
                if (player.hasMetadata("afk_immortality_task")) {
                    BukkitRunnable task = (BukkitRunnable) player.getMetadata("afk_immortality_task").get(0).value();
                    task.cancel();
                    player.removeMetadata("afk_immortality_task", this);
                }

                // Fires once after immortalityDelay converted to ticks at 50 ms each, so the
                // default 300000 ms gives 6000 ticks. It makes the player invulnerable, tells
                // them, and refreshes holograms so the invulnerability stand appears at once
                // rather than on the next check.
                BukkitRunnable immortalityTask = new BukkitRunnable() {
                    @Override
                    public void run() {
                        if (!isAFK.getOrDefault(uuid, false)) {
                            cancel();
                            return;
                        }
                        player.setInvulnerable(true);
                        player.sendMessage(formatMessage(player, immortalityMessage));
                        updateHologramPosition(player);
                    }
                };

                // Планируем задачу
                immortalityTask.runTaskLater(this, immortalityDelay / 50);

                // Kept so a later setAFK call can cancel the task before it fires.
                player.setMetadata("afk_immortality_task", new FixedMetadataValue(this, immortalityTask));
            }

        } else {

            // Whole minutes spent AFK, truncated, with a missing start time giving 0. Example:
            // 150000 ms / 60000 = 2, shown as "2 minutes"; exactly 1 uses "minute".
            long elapsedTime = (System.currentTimeMillis() - afkStartTime.getOrDefault(uuid, System.currentTimeMillis())) / 60000;
            String elapsedTimeUnit = elapsedTime == 1 ? "minute" : "minutes";

            Bukkit.broadcastMessage(formatMessage(player, chatAFKEndMessage
                    .replace("%player%", player.getName())
                    .replace("%time%", String.valueOf(elapsedTime))
                    .replace("%unit%", elapsedTimeUnit)));

            removeHologram(player, "afk_hologram1");
            removeHologram(player, "afk_hologram2");
            removeInvulnerabilityHologram(player);

            // The suffix is only stripped while the list name still ends with it.
            if (tabPrefixEnabled && player.getPlayerListName().endsWith(tabPrefixValue)) {
                player.setPlayerListName(player.getPlayerListName().replace(tabPrefixValue, ""));
            }
            if (barrierEnabled) {
                removeHologram(player, "afk_barrier");
            }


            // A still-pending invulnerability task is cancelled and its metadata dropped.
            if (player.hasMetadata("afk_immortality_task")) {
                BukkitRunnable task = (BukkitRunnable) player.getMetadata("afk_immortality_task").get(0).value();
                task.cancel();
                player.removeMetadata("afk_immortality_task", this);
            }

            // Cleared in every case, even if invulnerability was never granted during this AFK
            // period.
            player.setInvulnerable(false);
        }
    }

    /**
     * Colour-only overload with no placeholder pass, used for the tab suffix, which all players
     * share.
     */
    private String formatMessage(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Removes every living armor stand stored under the key, then drops the key. A player without
     * that metadata is left untouched.
     */
    private void removeHologram(Player player, String metadataKey) {
        if (!player.hasMetadata(metadataKey)) return;
        List<MetadataValue> metadataValues = player.getMetadata(metadataKey);
        for (MetadataValue value : metadataValues) {
            if (value.value() instanceof ArmorStand) {
                ArmorStand hologram = (ArmorStand) value.value();
                if (hologram != null && !hologram.isDead()) hologram.remove();
            }
        }
        player.removeMetadata(metadataKey, this);
    }

    /**
     * Despawns the stand if still alive and forgets it; does nothing when none is recorded.
     */
    public void removeInvulnerabilityHologram(Player player) {
        UUID uuid = player.getUniqueId();
        if (invulnerabilityHolograms.containsKey(uuid)) {
            ArmorStand hologram = invulnerabilityHolograms.get(uuid);
            if (hologram != null && !hologram.isDead()) {
                hologram.remove();
            }
            invulnerabilityHolograms.remove(uuid);
        }
    }

    /**
     * Called each second for AFK players and once when invulnerability is granted. Rebuilds the
     * same stack as setAFK from 2.1 upward. When the invulnerability line is shown it takes the
     * bottom slot and pushes the other stands up 0.3 each.
     */
    private void updateHologramPosition(Player player) {
        if (!isAFK.getOrDefault(player.getUniqueId(), false)) return;

        double baseY = 2.1;
        long elapsedTime = (System.currentTimeMillis() - afkStartTime.getOrDefault(player.getUniqueId(), System.currentTimeMillis())) / 60000;
        String elapsedTimeUnit = elapsedTime == 1 ? "minute" : "minutes";



        // The invulnerability stand is spawned the first time it is needed and only moved
        // afterwards. Turning its hologram setting off removes any existing one.
        if (player.isInvulnerable() && immortalityHologramEnabled) {
            if (!invulnerabilityHolograms.containsKey(player.getUniqueId())) {
                ArmorStand hologramInvul = player.getWorld().spawn(player.getLocation().add(0, baseY, 0), ArmorStand.class);
                hologramInvul.setCustomName(formatHologramText(player, getConfig().getString("immortality.status", "&ainvulnerable")));
                hologramInvul.setCustomNameVisible(true);
                hologramInvul.setInvisible(true);
                hologramInvul.setMarker(true);
                hologramInvul.setGravity(false);
                invulnerabilityHolograms.put(player.getUniqueId(), hologramInvul);
            } else {
                ArmorStand hologramInvul = invulnerabilityHolograms.get(player.getUniqueId());
                hologramInvul.teleport(player.getLocation().add(0, baseY, 0));
            }
            baseY += 0.3;
        } else if (!immortalityHologramEnabled) {
            removeInvulnerabilityHologram(player);
        }

        if (!hologramLine2.isEmpty()) {
            List<MetadataValue> metadata2 = player.getMetadata("afk_hologram2");
            // The slot is used only when the stand is found in metadata, so a stand that was never
            // spawned takes no space.
            if (!metadata2.isEmpty() && metadata2.get(0).value() instanceof ArmorStand) {
                ArmorStand hologram2 = (ArmorStand) metadata2.get(0).value();
                // Only line2 is relabelled, with the current elapsed minutes; line1 keeps the text
                // it was spawned with.
                hologram2.setCustomName(formatHologramText(player, hologramLine2
                        .replace("%time%", String.valueOf(elapsedTime))
                        .replace("%unit%", elapsedTimeUnit)));
                hologram2.teleport(player.getLocation().add(0, baseY, 0));
                baseY += 0.3;
            }
        }

        if (!hologramLine1.isEmpty()) {
            List<MetadataValue> metadata1 = player.getMetadata("afk_hologram1");
            if (!metadata1.isEmpty() && metadata1.get(0).value() instanceof ArmorStand) {
                ArmorStand hologram1 = (ArmorStand) metadata1.get(0).value();
                hologram1.teleport(player.getLocation().add(0, baseY, 0));
                baseY += 0.3;
            }
        }

        if (barrierEnabled) {
            List<MetadataValue> barrierMetadata = player.getMetadata("afk_barrier");
            if (!barrierMetadata.isEmpty() && barrierMetadata.get(0).value() instanceof ArmorStand) {
                ArmorStand barrierStand = (ArmorStand) barrierMetadata.get(0).value();
                // The block sits 1.6 below the current top of the stack. Example: with both text
                // lines and no invulnerability line, baseY has reached 2.7, putting the block 1.1
                // above the feet.
                barrierStand.teleport(player.getLocation().add(0, baseY - 1.6, 0));
            }
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Joining restarts the idle clock and marks the player not AFK.
        Player player = event.getPlayer();
        lastMoveTime.put(player.getUniqueId(), System.currentTimeMillis());
        isAFK.put(player.getUniqueId(), false);
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        // Only a change of coordinates ends AFK; turning the head leaves from and to at the same
        // position. Moves before the cooldown ends are ignored.
        if (isAFK.getOrDefault(player.getUniqueId(), false)) {
            Location from = event.getFrom();
            Location to = event.getTo();
            if (to == null) return;


            if (!from.toVector().equals(to.toVector())) {
                long cooldownEnd = afkCooldown.getOrDefault(player.getUniqueId(), 0L);
                if (System.currentTimeMillis() >= cooldownEnd) {
                    setAFK(player, false);
                    removeInvulnerabilityHologram(player);
                }
            }
        }
        // Every move event, AFK or not, restarts the idle clock.
        lastMoveTime.put(player.getUniqueId(), System.currentTimeMillis());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Cleanup mirrors onDisable. Dropping the isAFK entry also makes that player's scheduled
        // tasks cancel themselves on their next run.
        Player player = event.getPlayer();
        removeHologram(player, "afk_hologram1");
        removeHologram(player, "afk_hologram2");
        removeInvulnerabilityHologram(player);
        if (barrierEnabled) removeHologram(player, "afk_barrier");

        UUID uuid = player.getUniqueId();
        if (isAFK.getOrDefault(uuid, false)) player.setInvulnerable(false);
        lastMoveTime.remove(uuid);
        isAFK.remove(uuid);
        afkStartTime.remove(uuid);
    }

    /**
     * Refreshing lastMoveTime first means a player who leaves AFK with /afk starts a full new
     * timeout before the check can flag them again.
     */
    private void toggleAFK(Player player) {
        boolean currentlyAFK = isAFK.getOrDefault(player.getUniqueId(), false);
        lastMoveTime.put(player.getUniqueId(), System.currentTimeMillis());
        setAFK(player, !currentlyAFK);
    }


    /**
     * A player with no entry counts as not AFK.
     */
    public boolean isPlayerAFK(Player player) {
        return isAFK.getOrDefault(player.getUniqueId(), false);
    }

    public String getTabPrefixValue() {
        return tabPrefixValue;
    }

    public String getImmortalityPlaceholderText() {
        return immortalityPlaceholderText;
    }

    /**
     * Each key falls back to its default when missing. The tab suffix and placeholder text are
     * colour-translated once here. Chat and hologram strings are translated when used, so
     * placeholders can be filled per player.
     */
    private void loadConfigValues() {
        afkTimeout = getConfig().getLong("afk.timeout", 180) * 1000;
        barrierEnabled = getConfig().getBoolean("holograms.barrier", true);
        kickEnabled = getConfig().getBoolean("kick.enabled", true);
        kickTime = getConfig().getLong("kick.time", 600) * 1000;
        kickMessage = getConfig().getString("kick.message", "&7You were &ckicked &7for being AFK too long!");
        immortalityEnabled = getConfig().getBoolean("immortality.enabled", true);
        immortalityDelay = getConfig().getLong("immortality.delay", 300) * 1000;
        immortalityMessage = getConfig().getString("immortality.message", "&7You are now &dinvulnerable &7due to AFK mode!");
        chatAFKStartMessage = getConfig().getString("messages.afk.chat_afk_start", "&d%player% &7is now &c&lAFK&7.");
        chatAFKEndMessage = getConfig().getString("messages.afk.chat_afk_end", "&d%player% &7was AFK for &c&l%time% %unit%&7.");
        hologramLine1 = getConfig().getString("messages.afk.hologram_line1", "&c&lAFK");
        hologramLine2 = getConfig().getString("messages.afk.hologram_line2", "&7since %time% %unit%");
        tabPrefixEnabled = getConfig().getBoolean("tab_prefix.enabled", true);
        tabPrefixValue = formatMessage(getConfig().getString("tab_prefix.value", " &c&lAFK"));

        immortalityPlaceholderText = ChatColor.translateAlternateColorCodes('&', getConfig().getString("immortality.status", "&aInvulnerable"));
        immortalityHologramEnabled = getConfig().getBoolean("immortality.hologram", true);

        String blockName = getConfig().getString("holograms.block", "BARRIER");
        try {
            // The name is upper-cased before lookup, so lower-case names match; an unknown name
            // logs a warning and falls back to BARRIER.
            barrierBlockType = Material.valueOf(blockName.toUpperCase());
        } catch (IllegalArgumentException e) {
            getLogger().warning("Invalid block type in config.yml for holograms.block. Using default BARRIER.");
            barrierBlockType = Material.BARRIER;
        }
    }
}
