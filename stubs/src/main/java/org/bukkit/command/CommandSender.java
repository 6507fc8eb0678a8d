// Stand-in for Paper's API: a player or the console, as it sends a command.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

public interface CommandSender {
    String getName();

    boolean isOp();

    void sendMessage(Component message);
}
