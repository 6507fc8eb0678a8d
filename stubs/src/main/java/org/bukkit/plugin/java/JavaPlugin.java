// Stand-in for Paper's API: the plug-in's main class, created by the server that loads it.
package org.bukkit.plugin.java;

import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {
    private final Server server = Bukkit.getServer();
    private final Logger logger = new Logger(server.getPluginName(), null) {
        @Override
        public void log(LogRecord record) {
            server.print(getName(), record.getMessage());
        }
    };

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    /** Null for a command that plugin.yml does not declare. */
    public Command getCommand(String name) {
        return server.getCommand(name);
    }
}
