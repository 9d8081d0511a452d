/*
 * Exercises the hat menu: hats from hats.yml are shown from slot 10 with the player's name in
 * their titles, a click equips one as the helmet if the player holds its permission, and the red
 * glass in slot 40 takes it off. More than 21 hats are spread over pages turned by the arrows in
 * slots 39 and 41. While inventory_click_event and drop_item_event are true, a worn hat cannot be
 * moved or dropped, and no_death_drop_items decides whether a death drops items.
 */
package me.dalnedex.swardrobe.menu.hatmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import me.dalnedex.swardrobe.StandInServer;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class HatsTest extends StandInServer {

    @Test
    public void anOpWearsTheHatAndTheRedGlassTakesItOff() {
        run("join Steve", "op Steve", "say Steve /swd", "wait 1", "click Steve 11");
        ItemStack shown = player("Steve").getOpenInventory().getItem(10);
        assertEquals("§eKing hat of §6Steve", shown.getItemMeta().getDisplayName());
        assertEquals("[§3Right click to equip the §eKing §3hat!]", shown.getItemMeta().getLore().toString());
        assertEquals("{PROTECTION_ENVIRONMENTAL=1}", shown.getEnchantments().toString());

        // The chat line has the title's colour codes stripped, while the worn helmet keeps the
        // coloured name.
        assertContains(run("click Steve 10"), "[Steve] You equip the hat King hat of Steve.");
        assertEquals("§eKing hat of §6Steve", player("Steve").getInventory().getHelmet().getItemMeta().getDisplayName());

        assertContains(run("say Steve /swd", "wait 1", "click Steve 11", "click Steve 40"), "[Steve] Your hat has been removed.");
        assertNull(player("Steve").getInventory().getHelmet());
    }

    @Test
    public void aPlayerWithoutTheHatsNodeIsRefused() {
        // Alex is not op and holds no hat node, so the default hat's permission refuses him.
        assertContains(run("join Alex", "say Alex /swd", "wait 1", "click Alex 11", "click Alex 10"), "[Alex] You dont have permission.");
        assertNull(player("Alex").getInventory().getHelmet());
    }

    @Test
    public void anAbsentOrNullPermissionMeansNone() throws Exception {
        // The literal string null works like a missing key: a player with no nodes can wear the
        // hat.
        edit("hats.yml", "hatlist.items.0.permission", "null");
        run("swds reload", "join Kim", "say Kim /swd", "wait 1", "click Kim 11", "click Kim 10");
        assertEquals(Material.GOLD_HELMET, player("Kim").getInventory().getHelmet().getType());

        edit("hats.yml", "hatlist.items.0.permission", null);
        run("swds reload", "join Sam", "say Sam /swd", "wait 1", "click Sam 11", "click Sam 10");
        assertEquals(Material.GOLD_HELMET, player("Sam").getInventory().getHelmet().getType());
    }

    @Test
    public void theArrowsPageThroughMoreThan21Hats() throws Exception {
        // Indices 1 to 22 plus the default hat make 23 hats, two more than the 21 that one page
        // holds.
        for (int hat = 1; hat < 23; hat++) {
            edit("hats.yml", "hatlist.items." + hat + ".material", 298);
            edit("hats.yml", "hatlist.items." + hat + ".name", "&fHat " + hat);
        }
        run("swds reload", "join Lee", "say Lee /swd", "wait 1", "click Lee 11");
        Inventory page = player("Lee").getOpenInventory();
        assertEquals("§8Hats (1/2)", page.getTitle());
        // The 21st hat, index 20, fills slot 34, and page 1 has no back arrow in slot 39.
        assertEquals("§fHat 20", page.getItem(34).getItemMeta().getDisplayName());
        assertNull(page.getItem(39));

        run("click Lee 41");
        page = player("Lee").getOpenInventory();
        assertEquals("§8Hats (2/2)", page.getTitle());
        // Page 2 holds hats 21 and 22 from slot 10, leaves slot 12 empty and has no next arrow in
        // slot 41.
        assertEquals("§fHat 22", page.getItem(11).getItemMeta().getDisplayName());
        assertNull(page.getItem(12));
        assertNull(page.getItem(41));

        run("click Lee 39");
        assertEquals("§8Hats (1/2)", player("Lee").getOpenInventory().getTitle());
    }

    @Test
    public void aWornHatIsGuardedWhileTheOptionsAreTrue() {
        run("join Max", "op Max", "say Max /swd", "wait 1", "click Max 11", "click Max 10");
        // Slot 39 is the helmet; the click picks nothing up and the hat stays worn.
        run("click Max 39");
        assertNull(player("Max").getItemOnCursor());
        assertEquals(Material.GOLD_HELMET, player("Max").getInventory().getHelmet().getType());

        // Dropping the hat removes it from the head, and no dropped item is reported.
        assertLacks(run("drop Max 39"), "Max dropped");
        assertNull(player("Max").getInventory().getHelmet());
    }

    @Test
    public void withTheOptionsFalseAWornHatMovesAndDrops() throws Exception {
        edit("config.yml", "inventory_click_event", false);
        edit("config.yml", "drop_item_event", false);
        run("swds reload", "join Ann", "op Ann", "say Ann /swd", "wait 1", "click Ann 11", "click Ann 10");
        // With both options false, the helmet moves to slot 0 and drops as a normal named item.
        run("click Ann 39", "click Ann 0");
        assertEquals(Material.GOLD_HELMET, player("Ann").getInventory().getItem(0).getType());
        assertContains(run("drop Ann 0"), "Ann dropped GOLD_HELMET:0 x1 \"King hat of Ann\"");
    }

    @Test
    public void deathDropsFollowNoDeathDropItems() throws Exception {
        assertContains(run("join Bob", "give Bob stone", "kill Bob"), "Bob dropped STONE:0 x1");

        edit("config.yml", "no_death_drop_items", true);
        // After the reload, the same kill drops nothing.
        assertLacks(run("swds reload", "give Bob stone", "kill Bob"), "Bob dropped");
    }
}
