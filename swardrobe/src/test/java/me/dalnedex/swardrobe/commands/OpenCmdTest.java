/*
 * Checks the /swardrobe command and its /swd alias. A player alone gets the 27-slot main menu with
 * its pane, helmet, chestplate and barrier icons. Opening it for someone else needs a node that op
 * grants and an online name. The console gets the usage line or the help.
 */
package me.dalnedex.swardrobe.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import me.dalnedex.swardrobe.StandInServer;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.Test;

public class OpenCmdTest extends StandInServer {

    @Test
    public void swardrobeOpensTheMainMenu() {
        run("join Steve", "say Steve /swardrobe", "wait 1");
        Inventory menu = player("Steve").getOpenInventory();
        assertEquals("§8Main menu", menu.getTitle());
        assertEquals(27, menu.getSize());
        assertEquals(Material.STAINED_GLASS_PANE, menu.getItem(0).getType());
        assertEquals(Material.GOLD_HELMET, menu.getItem(11).getType());
        assertEquals(Material.GOLD_CHESTPLATE, menu.getItem(15).getType());
        assertEquals(Material.BARRIER, menu.getItem(22).getType());
    }

    @Test
    public void theAliasAndOpenAloneOpenItToo() {
        run("join Alex", "say Alex /swd");
        assertEquals("§8Main menu", player("Alex").getOpenInventory().getTitle());
        run("say Alex /swd open");
        assertEquals("§8Main menu", player("Alex").getOpenInventory().getTitle());
    }

    @Test
    public void openForAnotherPlayerNeedsTheNodeAndAnOnlineName() {
        run("join Sam", "join Kim");
        // Without op, Sam is refused and Kim's view stays on her own inventory.
        assertContains(run("say Sam /swd open Kim"), "[Sam] You dont have permission.");
        assertSame(player("Kim").getInventory(), player("Kim").getOpenInventory());

        run("op Sam");
        run("say Sam /swd open Kim");
        assertEquals("§8Main menu", player("Kim").getOpenInventory().getTitle());
        // A name with no online player gets an error back to the sender instead of a menu.
        assertContains(run("say Sam /swd open Nobody"), "[Sam] That player: Nobody Doesn't exist or is offline.");
    }

    @Test
    public void theConsoleGetsTheUsageLineAndTheHelp() {
        // Given open without a name, the console has no player to open for, so it answers with the
        // usage line.
        assertContains(run("swardrobe open"), "You can't use that. Please try use: /swardrobe open <player>");
        assertContains(run("swardrobe help"), "To open the gui for a player do /swardrobe open <player>");
    }
}
