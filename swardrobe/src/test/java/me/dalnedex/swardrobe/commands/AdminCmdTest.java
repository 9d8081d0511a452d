/*
 * Drives the swardrobeadmin command: reload rereads the data files and closes the plug-in's open
 * menus, and each subcommand checks its own node or swd.admin.all. The senders built here grant
 * exactly the one node they are given, so each refusal and each acceptance is traced to that node
 * alone. send dispatches a line for such a sender and returns what was printed.
 */
package me.dalnedex.swardrobe.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import me.dalnedex.swardrobe.StandInServer;
import me.dalnedex.swardrobe.api.InventoryAPI;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Test;

public class AdminCmdTest extends StandInServer {

    @Test
    public void reloadReadsTheFilesAndClosesOnlyThePluginsMenus() throws Exception {
        // Steve holds the main menu while Alex holds a menu opened straight through InventoryAPI;
        // the reload is expected to close only Steve's.
        run("join Steve", "join Alex", "say Steve /swd");
        new InventoryAPI("&aShop", 9, 0).openInventory(player("Alex"));
        run("wait 1");
        edit("hats.yml", "hatlist.items.0.name", "&bCrown");

        assertContains(run("swds rl"), "SkyWardrobe has been reloaded!");
        assertSame(player("Steve").getInventory(), player("Steve").getOpenInventory());
        assertEquals("§aShop", player("Alex").getOpenInventory().getTitle());
        // Reopening the hat menu shows the first hat in slot 10 with the name edited on disk,
        // which proves the reload reread hats.yml.
        run("say Steve /swd", "wait 1", "click Steve 11");
        assertEquals("§bCrown", player("Steve").getOpenInventory().getItem(10).getItemMeta().getDisplayName());
    }

    @Test
    public void eachSubcommandNeedsItsNodeOrAdminAll() {
        assertContains(run("swds"), "Use /swardrobeadmin help To show you all options.");
        // From the console, addhat answers with a refusal because it would open a menu.
        assertContains(run("swds addhat"), "Sorry, This command open a menu..");
        String[][] nodes = {{"help", "swd.admin.help", "To add a new hat use: /swardrobeadmin addhat"},
                {"reload", "swd.reload", "SkyWardrobe has been reloaded!"}};
        for (String[] node : nodes) {
            assertContains(send(sender(""), node[0]), "You dont have permission.");
            assertContains(send(sender(node[1]), node[0]), node[2]);
            assertContains(send(sender("swd.admin.all"), node[0]), node[2]);
        }
        // For players, an empty node gets the refusal and no menu, while either node opens the
        // admin hat menu.
        for (String node : new String[] {"", "swd.admin.addhat", "swd.admin.all"}) {
            Player admin = admin(node);
            String printed = send(admin, "addhat");
            if (node.isEmpty()) {
                assertContains(printed, "You dont have permission.");
                assertSame(admin.getInventory(), admin.getOpenInventory());
            } else {
                assertNotSame(admin.getInventory(), admin.getOpenInventory());
                assertEquals("§8Admin menu (Hats)", admin.getOpenInventory().getTitle());
            }
        }
    }

    private String send(CommandSender sender, String subcommand) {
        console.getServer().dispatchCommand(sender, "swardrobeadmin " + subcommand);
        return run();
    }

    private CommandSender sender(String node) {
        // Its messages go to the console output, so run can read them back.
        return new CommandSender() {
            public void sendMessage(String message) {
                console.getServer().print(message);
            }

            public boolean hasPermission(String name) {
                return name.equals(node);
            }
        };
    }

    private Player admin(String node) {
        // This player is never joined through the console, yet it can still receive the admin
        // menu.
        return new Player(console.getServer(), "Admin") {
            @Override
            public boolean hasPermission(String name) {
                return name.equals(node);
            }
        };
    }
}
