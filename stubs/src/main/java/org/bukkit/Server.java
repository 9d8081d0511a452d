/*
 * Stand-in for the Bukkit server: the server itself. It holds the online players, the commands
 * and default permissions read from plugin.yml, the event manager and the scheduler, and prints
 * what the console shows, with colour codes taken out.
 */
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File workFolder;
    private final PrintStream out;
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();

    public Server(File workFolder, PrintStream out) {
        this.workFolder = workFolder;
        this.out = out;
        // Each new Server replaces the last one in Bukkit here, while Bukkit's own setServer
        // throws when a server is already set.
        Bukkit.setServer(this);
    }

    public File getWorkFolder() {
        return workFolder;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        // A live view of the map that removal can change, unlike Bukkit's unmodifiable collection.
        return players.values();
    }

    public Player getPlayer(String name) {
        // Only an exact name in any case matches here; Bukkit's getPlayer also finds an online
        // player whose name starts with the given text.
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public Player join(String name) {
        Player player = new Player(this, name);
        players.put(name.toLowerCase(Locale.ROOT), player);
        print(name + " joined the game");
        return player;
    }

    /** As on a server, a leaving player's open menu is closed before the quit event. */
    public void quit(Player player) {
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase(Locale.ROOT));
        print(player.getName() + " left the game");
    }

    public void addCommand(PluginCommand command, List<String> aliases) {
        commands.put(command.getName().toLowerCase(Locale.ROOT), command);
        for (String alias : aliases) {
            commands.put(alias.toLowerCase(Locale.ROOT), command);
        }
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    public void addDefaultPermission(String node) {
        defaultPermissions.add(node);
    }

    public boolean hasDefaultPermission(String node) {
        return defaultPermissions.contains(node);
    }

    /** Runs a command line, without its slash, for a player or the console. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void print(String line) {
        out.println(ChatColor.stripColor(line));
    }

    public void report(String message, Throwable error) {
        print(message);
        error.printStackTrace(out);
    }
}
