/*
 * Exercises the 27-slot main menu: slot 11 opens the hat menu, slot 15 the wardrobe menu and slot
 * 22 closes, and either menu can be disabled so that its click only sends a message. A repeating
 * task rewrites the hat icon in slot 11 to show each hat in turn. Closing the menu or quitting
 * must stop that task, which the tests check by blanking the slot and waiting to see that nothing
 * writes it again.
 */
package me.dalnedex.swardrobe.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import me.dalnedex.swardrobe.StandInServer;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.Test;

public class MainMenuTest extends StandInServer {

    @Test
    public void theHatIconOpensTheHatMenu() {
        run("join Steve", "say Steve /swd", "wait 1", "click Steve 11");
        assertEquals("§8Hats (1/1)", player("Steve").getOpenInventory().getTitle());
    }

    @Test
    public void theHatIconCyclesThroughTheHatsUntilTheMenuCloses() throws Exception {
        // A second, red wool hat gives the icon two hats to alternate between.
        edit("hats.yml", "hatlist.items.1.material", "35-14");
        edit("hats.yml", "hatlist.items.1.name", "&cRed hat");
        run("swds reload", "join Alex", "say Alex /swd");
        Inventory menu = player("Alex").getOpenInventory();

        // One step in, the icon shows the second hat under the menu's Hats name; 20 steps later it
        // is back to the gold helmet.
        run("wait 1");
        assertEquals(Material.WOOL, menu.getItem(11).getType());
        assertEquals(14, menu.getItem(11).getDurability());
        assertEquals("§eHats", menu.getItem(11).getItemMeta().getDisplayName());
        run("wait 20");
        assertEquals(Material.GOLD_HELMET, menu.getItem(11).getType());

        run("click Alex 22");
        assertSame(player("Alex").getInventory(), player("Alex").getOpenInventory());
        // The barrier closed the menu, so a task still running would have refilled slot 11 within
        // these 40 steps.
        menu.setItem(11, null);
        run("wait 40");
        assertNull(menu.getItem(11));
    }

    @Test
    public void anUnnamedItemOfOnesOwnIsOnlyRefused() {
        // Slot 27 is the first slot past the 27-slot menu and holds Ann's own stone; clicking it
        // must raise no listener error and leave the stone in place.
        assertLacks(run("join Ann", "give Ann stone", "say Ann /swd", "wait 1", "click Ann 27"), "Could not pass event");
        assertEquals(Material.STONE, player("Ann").getInventory().getItem(0).getType());
    }

    @Test
    public void quittingEndsTheIconsTask() {
        run("join Kim", "say Kim /swd");
        Inventory menu = player("Kim").getOpenInventory();
        run("quit Kim");
        menu.setItem(11, null);
        run("wait 40");
        assertNull(menu.getItem(11));
    }

    @Test
    public void withShowAllHatsFalseTheIconIsAFixedGoldenHelmet() throws Exception {
        edit("lang_EN.yml", "mainMenu.options.show_all_hats", false);
        run("swds reload", "join Sam", "say Sam /swd");
        Inventory menu = player("Sam").getOpenInventory();
        assertEquals(Material.GOLD_HELMET, menu.getItem(11).getType());
        // With the option false no task runs, so the blanked slot stays empty.
        menu.setItem(11, null);
        run("wait 40");
        assertNull(menu.getItem(11));
    }

    @Test
    public void theChestplateOpensTheWardrobeMenuAndTheBarrierCloses() {
        run("join Lee", "say Lee /swd", "click Lee 15");
        assertEquals("§8Wardrobe (1/1)", player("Lee").getOpenInventory().getTitle());
        run("say Lee /swd", "click Lee 22");
        assertSame(player("Lee").getInventory(), player("Lee").getOpenInventory());
    }

    @Test
    public void aDisabledMenuSendsItsMessageInstead() throws Exception {
        edit("lang_EN.yml", "mainMenu.options.disable_hat_menu", true);
        edit("lang_EN.yml", "mainMenu.options.disable_wardrobe_menu", true);
        run("swds reload", "join Max", "say Max /swd", "wait 1");
        assertContains(run("click Max 11"), "[Max] The hat menu is disabled.");
        assertContains(run("click Max 15"), "[Max] The wardrobe menu is disabled.");
        assertEquals("§8Main menu", player("Max").getOpenInventory().getTitle());
    }
}
