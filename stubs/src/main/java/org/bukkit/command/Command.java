// Stand-in for the Bukkit API.
package org.bukkit.command;

public abstract class Command {
    private final String name;
    /**
     * Empty by default here; Bukkit's default usage is "/" followed by the name.
     */
    private String usageMessage = "";

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usageMessage;
    }

    public Command setUsage(String usage) {
        this.usageMessage = usage;
        return this;
    }
}
