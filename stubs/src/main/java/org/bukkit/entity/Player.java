// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.metadata.Metadatable;

public interface Player extends Entity, CommandSender, Metadatable {
    String getName();

    String getPlayerListName();

    void setPlayerListName(String name);

    void kickPlayer(String message);
}
