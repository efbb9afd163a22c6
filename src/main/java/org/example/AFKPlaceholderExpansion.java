/*
 * Exposes the plugin's AFK state to PlaceholderAPI under the "betterafk" prefix, reading live
 * values from the BetterAFK instance given at construction. persist returning true keeps the
 * expansion registered across PlaceholderAPI reloads.
 */
package org.example;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class AFKPlaceholderExpansion extends PlaceholderExpansion {
    private final BetterAFK plugin;

    public AFKPlaceholderExpansion(BetterAFK plugin) {
        this.plugin = plugin;
    }

    @NotNull @Override
    public String getIdentifier() {
        return "betterafk";
    }

    @NotNull @Override
    public String getAuthor() {
        return "exampledev";
    }

    @NotNull @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public String onPlaceholderRequest(Player player, @NotNull String identifier) {
        // A null return leaves the placeholder unreplaced. That happens for a missing player or an
        // unknown identifier. The status placeholders instead return an empty string when the
        // state is off, so they vanish from the text.
        if (player == null) return null;

        if (identifier.equals("afk_status")) {
            return plugin.isPlayerAFK(player) ? plugin.getTabPrefixValue() : "";
        }
        if (identifier.equals("afk_query")) {
            return String.valueOf(plugin.isPlayerAFK(player));
        }
        if (identifier.equals("invulnerability_status")) {
            return player.isInvulnerable() ? plugin.getImmortalityPlaceholderText() : "";
        }
        return null;
    }
}
