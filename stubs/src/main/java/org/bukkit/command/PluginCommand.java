// Stand-in for the Bukkit API.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.executor = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    // A command that its executor does not handle shows the sender its usage.
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // There is no enabled or permission check here, unlike Bukkit.
        boolean handled = executor.onCommand(sender, this, commandLabel, args);
        if (!handled && !getUsage().isEmpty()) sender.sendMessage(getUsage().replace("<command>", commandLabel));
        return handled;
    }
}
