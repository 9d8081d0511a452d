/*
 * Stand-in for the Bukkit server: its console. It starts a server with one plug-in jar, in the
 * working folder, and reads standard input a line at a time; the lines act as players or run
 * console commands (see the README). The end of the input stops the server as "stop" does.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * Builds the server, loads the one plug-in and enables it, then main feeds each input line to run.
 * That method matches the first word exactly and case-sensitively, splits the rest into at most
 * two more words, and hands anything it does not know to the console's command dispatch with a
 * leading slash removed. An unknown player, a bad number or a missing word is printed as a message
 * instead of ending the loop.
 */
public class Console {
    private final Server server;
    private final JavaPlugin plugin;

    public Console(File pluginFile, File workFolder, PrintStream out) throws Exception {
        server = new Server(workFolder, out);
        plugin = JavaPluginLoader.loadPlugin(pluginFile, server);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar bukkit-stand-in.jar <plugin jar>");
            System.exit(2);
        }
        Console console = new Console(new File(args[0]), new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!console.run(line)) {
                return;
            }
        }
        console.run("stop");
    }

    public Server getServer() {
        return server;
    }

    /** Runs one line; false once the server has stopped. */
    public boolean run(String line) {
        String[] words = line.trim().split(" +", 3);
        try {
            switch (words[0]) {
                case "join":
                    server.join(words[1]);
                    break;
                case "op":
                    player(words[1]).setOp(true);
                    server.print("Made " + words[1] + " a server operator");
                    break;
                case "quit":
                    server.quit(player(words[1]));
                    break;
                case "say":
                    say(player(words[1]), words[2]);
                    break;
                case "click":
                    player(words[1]).click(Integer.parseInt(words[2]));
                    break;
                case "drop":
                    player(words[1]).drop(Integer.parseInt(words[2]));
                    break;
                case "give":
                    give(player(words[1]), words[2].split(" "));
                    break;
                case "kill":
                    player(words[1]).die();
                    break;
                case "show":
                    show(player(words[1]));
                    break;
                case "wait":
                    for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
                        server.getScheduler().tick();
                    }
                    break;
                case "stop":
                    // Only this plug-in's onDisable runs; players still online are not quit first,
                    // so no quit handlers fire.
                    plugin.onDisable();
                    server.print("Server stopped");
                    return false;
                case "":
                    break;
                default:
                    server.dispatchCommand(server.getConsoleSender(), line.trim().replaceFirst("^/", ""));
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            server.print("Cannot run \"" + line.trim() + "\": " + e);
        }
        return true;
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " is online");
        }
        return player;
    }

    private void say(Player player, String text) {
        if (text.startsWith("/")) {
            server.dispatchCommand(player, text.substring(1));
        } else {
            player.chat(text);
        }
    }

    /** MATERIAL[:DATA] [AMOUNT], the material by id or by name. */
    private void give(Player player, String[] words) {
        String[] type = words[0].split(":");
        Material material = type[0].matches("\\d+") ? Material.getMaterial(Integer.parseInt(type[0]))
                : Material.getMaterial(type[0].toUpperCase());
        if (material == null) {
            throw new IllegalArgumentException("no material " + type[0]);
        }
        ItemStack stack = new ItemStack(material, words.length > 1 ? Integer.parseInt(words[1]) : 1,
                type.length > 1 ? Short.parseShort(type[1]) : 0);
        player.getInventory().addItem(stack);
        server.print("Gave " + stack + " to " + player.getName());
    }

    /** The view's title and filled slots by raw slot number, then the cursor and the armour. */
    private void show(Player player) {
        PlayerInventory own = player.getInventory();
        Inventory top = player.getOpenInventory();
        int offset = top == own ? 0 : top.getSize();
        server.print("[" + player.getName() + "] view: " + top.getTitle());
        for (int slot = 0; slot < offset + 36; slot++) {
            ItemStack item = slot < offset ? top.getItem(slot) : own.getItem(slot - offset);
            if (item != null) {
                server.print("  slot " + slot + ": " + item);
            }
        }
        server.print("  cursor: " + player.getItemOnCursor());
        server.print("  helmet: " + own.getHelmet());
        server.print("  chestplate: " + own.getChestplate());
        server.print("  leggings: " + own.getLeggings());
        server.print("  boots: " + own.getBoots());
    }
}
