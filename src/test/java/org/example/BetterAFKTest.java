/*
 * Runs the BetterAFK plug-in from target/classes inside a StandInServer rooted in a fresh
 * temporary folder, and checks what it prints. Each test builds its server through start(), or by
 * hand when a player must exist before the plug-in loads. It then feeds console lines and ticks
 * through run(), which returns and clears everything printed since the previous call. Status lines
 * give each player and armour stand with two-decimal coordinates, so the hologram checks compare
 * exact heights. Timed behaviour only fires once real time has passed, not after ticks alone, so
 * those tests shrink the configured value to 1 and sleep.
 */
package org.example;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

// Drives the plug-in as the stand-in server loads it, by console lines and ticks.
class BetterAFKTest {
    /**
     * Loaded as the plug-in, so it must hold plugin.yml, which load() reads, and the default
     * config.yml that start() copies.
     */
    private static final File PLUGIN = new File("target/classes");
    /**
     * Receives console output, plug-in log lines and player messages alike; a test that calls
     * server methods directly sees that output in its next run() result.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    @TempDir
    Path root;
    /**
     * Each constructor also points the static Bukkit server at itself, so the plug-in's Bukkit
     * calls reach the newest server.
     */
    private StandInServer server;

    // Loads the plug-in over the default config.yml with each pair of texts replaced; Steve joins.
    private String start(boolean placeholderApi, String... replacements) throws Exception {
        String config = Files.readString(PLUGIN.toPath().resolve("config.yml"));
        // Replacements come in search, replacement pairs, each replacing every literal occurrence:
        // "timeout: 180", "timeout: 1" turns every such text into the shorter one. An odd count
        // leaves the last search without a partner and throws.
        for (int i = 0; i < replacements.length; i += 2) config = config.replace(replacements[i], replacements[i + 1]);
        Files.createDirectories(root.resolve("plugins/BetterAFK"));
        // Written before load, so the plug-in starts from this edited file rather than the
        // packaged copy.
        Files.writeString(root.resolve("plugins/BetterAFK/config.yml"), config);
        // Auto-flushing UTF-8, so the § codes in expected texts match and nothing is still
        // buffered when run() reads.
        server = new StandInServer(root.toFile(), new PrintStream(output, true, UTF_8), placeholderApi);
        server.load(PLUGIN);
        // The result also holds the enable messages, since the buffer was not cleared after load.
        return run("join Steve");
    }

    // Runs console lines, "tick N" as N ticks, and returns what they print (and anything before).
    private String run(String... lines) {
        for (String line : lines) {
            // For "tick 20" the count is read after the five characters of "tick ", so 20 ticks
            // run; any other line goes to the console parser.
            if (!line.startsWith("tick ")) server.line(line);
            else for (int i = Integer.parseInt(line.substring(5)); i > 0; i--) server.tick();
        }
        String printed = output.toString(UTF_8);
        output.reset();
        return printed;
    }

    private static void assertHas(String text, String... expected) {
        // Every part must appear, in any order; the whole text is the failure message.
        for (String part : expected) assertTrue(text.contains(part), text);
    }

    @Test
    void enableWritesConfigsRegistersAndClearsInvulnerability() throws Exception {
        // Built without start(), so no config is written and the plug-in must produce the packaged
        // one itself.
        server = new StandInServer(root.toFile(), new PrintStream(output, true, UTF_8), true);
        server.line("join Alex");
        Player alex = server.getOnlinePlayers().iterator().next();
        // Alex is online and invulnerable before loading, so the last check shows that enabling
        // clears it for players already present.
        alex.setInvulnerable(true);
        server.load(PLUGIN);
        assertHas(run("cmd Alex afk", "cmd Alex betterafk"), "PLACEHOLDER-API FOUND.", "Alex §7is now", "/betterafk reload");
        assertEquals(Files.readString(PLUGIN.toPath().resolve("config.yml")), Files.readString(root.resolve("plugins/BetterAFK/config.yml")));
        assertTrue(Files.exists(root.resolve("plugins/bStats/config.yml")));
        assertFalse(alex.isInvulnerable());
    }

    @Test
    void enableWithoutPlaceholderApiWarns() throws Exception {
        assertHas(start(false) + run("cmd Steve afk"), "WARNING: PLACEHOLDER API NOT FOUND.", "Steve §7is now");
    }

    @Test
    void afkCommandTogglesAfk() throws Exception {
        start(true);
        // The player stands at y 64: the two named holograms sit at 66.10 and 66.40, and the
        // unnamed stand at 65.50 wears the barrier block.
        assertHas(run("cmd Steve afk", "tick 3", "status"), "§dSteve §7is now §c§lAFK§7.", "Steve list 'Steve §c§lAFK'",
                "'§7since 0 minutes' at 0.00 66.10 0.00", "'§c§lAFK' at 0.00 66.40 0.00", "'null' at 0.00 65.50 0.00 yaw 4.0 helmet BARRIER");
        String off = run("cmd Steve afk", "status");
        assertHas(off, "§dSteve §7was AFK for §c§l0 minutes§7.", "list 'Steve' at");
        // Status prints "stand" for each armour stand, so its absence means leaving AFK removed
        // them all.
        assertFalse(off.contains("stand"), off);
        assertEquals("User command!\n", run("afk"));
    }

    @Test
    void idlePlayerBecomesAfkAfterTimeout() throws Exception {
        start(true, "timeout: 180", "timeout: 1");
        // Twenty ticks alone do nothing before a second of real time has passed.
        assertFalse(run("tick 20").contains("AFK"));
        Thread.sleep(1000);
        assertHas(run("tick 20"), "Steve §7is now");
    }

    @Test
    void movingEndsAfkOnlyAfterGraceWindowAndNotByTurning() throws Exception {
        start(true);
        assertFalse(run("cmd Steve afk", "move Steve 0 64 1").contains("was AFK"));
        Thread.sleep(1600);
        // After 1.6 seconds, a turn to yaw 90 on the same spot keeps the player AFK; only the
        // change of position on the next line ends it.
        assertFalse(run("move Steve 0 64 1 90").contains("was AFK"));
        assertHas(run("move Steve 5 64 1"), "Steve §7was AFK");
    }

    @Test
    void afkPlayerIsKickedAfterKickTime() throws Exception {
        start(true, "time: 600", "time: 1");
        run("cmd Steve afk");
        Thread.sleep(1000);
        assertHas(run("tick 20"), "Steve was kicked: §7You were §ckicked §7for being AFK too long!");
        // The kick makes the player quit and their stands are removed, so status prints nothing.
        assertEquals("", run("status"));
    }

    @Test
    void immortalityAfterDelayAddsBottomHologramAndEndsWithAfk() throws Exception {
        start(true, "delay: 300", "delay: 1");
        // Immortality adds a hologram in the lowest slot and pushes the others up 0.3, from 66.10
        // and 66.40 to 66.40 and 66.70, while the block stand drops from 65.50 to 65.40.
        assertHas(run("cmd Steve afk", "tick 20", "status"), "[to Steve] §7You are now §dinvulnerable", "invulnerable true",
                "'§aInvulnerable' at 0.00 66.10", "'§7since 0 minutes' at 0.00 66.40", "'§c§lAFK' at 0.00 66.70", "'null' at 0.00 65.40");
        assertHas(run("cmd Steve afk", "status"), "invulnerable false");
    }

    @Test
    void hologramsFollowThePlayer() throws Exception {
        start(true);
        assertHas(run("cmd Steve afk", "move Steve 3 64 0", "tick 20", "status"),
                "'§7since 0 minutes' at 3.00 66.10", "'§c§lAFK' at 3.00 66.40", "'null' at 3.00 65.10");
    }

    @Test
    void reloadReadsConfigAgain() throws Exception {
        start(true);
        Path config = root.resolve("plugins/BetterAFK/config.yml");
        // Changed on disk after loading, so only the reload command can make the new text appear.
        Files.writeString(config, Files.readString(config).replace("is now", "has gone"));
        assertHas(run("betterafk reload", "cmd Steve afk"), "§cBetterAFK§7 configuration reloaded!", "Steve §7has gone");
    }

    @Test
    void reloadNeedsPermissionAndTheWordReload() throws Exception {
        start(true);
        // Steve is not op, and StandInServer grants permissions only to ops.
        assertHas(run("cmd Steve betterafk reload"), "[to Steve] §cYou don't have permission");
        assertEquals("[to Steve] /betterafk reload\n", run("cmd Steve betterafk"));
    }

    @Test
    void placeholdersAnswerAfkAndInvulnerability() throws Exception {
        // The message's "is now" becomes a placeholder, so the announcement shows it being filled
        // for Steve.
        start(true, "delay: 300", "delay: 1", "is now", "%betterafk_afk_query%");
        String text = "papi Steve [%betterafk_afk_status%|%betterafk_afk_query%|%betterafk_invulnerability_status%|%other_value%]";
        // Before AFK the status and invulnerability placeholders are empty, the query is false,
        // and another expansion's placeholder stays as typed.
        assertHas(run(text), "[|false||%other_value%]");
        assertHas(run("cmd Steve afk", "tick 20", text), "Steve §7true", "[ §c§lAFK|true|§aInvulnerable|%other_value%]");
        assertHas(run("papi nobody %betterafk_afk_query%"), "%betterafk_afk_query%");
    }

    @Test
    void quitAndDisableRemoveStandsAndInvulnerability() throws Exception {
        start(true, "delay: 300", "delay: 1");
        Player steve = server.getOnlinePlayers().iterator().next();
        // Two AFK players with immortality carry four stands each; splitting on "stand '" yields
        // one piece more than matches, so 4 means only Alex's remain after Steve quits.
        assertEquals(4, run("join Alex", "cmd Steve afk", "cmd Alex afk", "tick 20", "quit Steve", "status").split("stand '").length - 1);
        assertFalse(steve.isInvulnerable());
        // Stopping disables the plug-in, which must also strip Alex's stands and invulnerability.
        server.stop();
        String status = run("status");
        assertHas(status, "invulnerable false");
        assertFalse(status.contains("stand"), status);
    }

    @Test
    void hologramBlockFallsBackToBarrierWhenUnknown() throws Exception {
        assertHas(start(true, "block: BARRIER", "block: nosuchblock") + run("cmd Steve afk", "status"),
                "Invalid block type in config.yml for holograms.block.", "helmet BARRIER");
        // A second server over the same folder rewrites config.yml; the lower-case "glass" still
        // resolves to GLASS.
        start(true, "block: BARRIER", "block: glass");
        assertHas(run("cmd Steve afk", "status"), "helmet GLASS");
    }
}
