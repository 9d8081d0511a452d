/*
 * Stand-in for the Bukkit server: the console as a command sender. It holds every permission, and
 * its messages print as they are.
 */
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    private final Server server;

    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    public void sendMessage(String message) {
        server.print(message);
    }

    public boolean hasPermission(String name) {
        return true;
    }
}
