/*
 * Drives the admin hat menu opened by /swds addhat: an item placed in slot 22 is saved as a new
 * hats.yml entry by the button in slot 48, slot 40 is a wool toggle and slot 50 closes. With the
 * toggle at data 5, saving asks for a permission and takes the player's next chat line as that
 * entry's permission. At data 14 nothing is asked and chat stays normal. Leaving the menu ends the
 * wait for a permission.
 */
package me.dalnedex.swardrobe.menu.adminmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import me.dalnedex.swardrobe.StandInServer;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

public class AdminMenuTest extends StandInServer {

    @Test
    public void aCarriedHatIsSavedWithThePermissionTypedInChat() {
        run("join Steve", "op Steve", "give Steve gold_helmet", "say Steve /swds addhat");
        assertNull(player("Steve").getOpenInventory().getItem(22));
        // Slot 54 is in the player's own inventory where the given helmet sits; these clicks move
        // it into slot 22 and then turn the toggle to 5.
        run("click Steve 54", "click Steve 22", "click Steve 40");
        assertEquals(5, player("Steve").getOpenInventory().getItem(40).getDurability());

        String saved = run("click Steve 48");
        // The helmet is saved by its numeric id, 314, at index 1, the next one after the default
        // hat.
        assertContains(saved, "[Steve] Item type: 314");
        assertContains(saved, "[Steve] Type in chat your permission.");
        String said = run("say Steve swd.hat.gold");
        assertContains(said, "[Steve] Permission added!");
        // The permission line is not broadcast as chat.
        assertLacks(said, "<Steve>");

        YamlConfiguration hats = yaml("hats.yml");
        assertEquals("314", hats.getString("hatlist.items.1.material"));
        assertEquals("swd.hat.gold", hats.getString("hatlist.items.1.permission"));
        // Slot 11 of the hat menu holds the second hat, so the new entry shows there as a gold
        // helmet.
        run("say Steve /swd", "wait 1", "click Steve 11");
        assertEquals(Material.GOLD_HELMET, player("Steve").getOpenInventory().getItem(11).getType());
    }

    @Test
    public void savingWithSlot22EmptyIsRefused() {
        run("join Alex", "op Alex", "say Alex /swds addhat");
        assertContains(run("click Alex 48"), "[Alex] [Error]: Could not be saved (slot #22 cannot be null)!");
        assertFalse(yaml("hats.yml").contains("hatlist.items.1"));
    }

    @Test
    public void anItemWithDataIsSavedAsIdDataWithItsMetaAndNoPermissionOnceTheWoolIsRedAgain() {
        run("join Kim", "op Kim");
        // Wool with data 14, a coloured name, lore and an unsafe level-2 enchantment exercises the
        // name, lore and enchantment fields the save writes.
        ItemStack wool = new ItemStack(Material.WOOL, 1, (short) 14);
        ItemMeta meta = wool.getItemMeta();
        meta.setDisplayName("§cRed cap");
        meta.setLore(Arrays.asList("§7Warm"));
        meta.addEnchant(Enchantment.DURABILITY, 2, true);
        wool.setItemMeta(meta);
        player("Kim").getInventory().addItem(wool);

        // The two toggle clicks take the wool to 5 and back to 14, so saving asks for no
        // permission.
        run("say Kim /swds addhat", "click Kim 54", "click Kim 22", "click Kim 40", "click Kim 40");
        assertEquals(14, player("Kim").getOpenInventory().getItem(40).getDurability());
        assertLacks(run("click Kim 48"), "Type in chat your permission.");
        assertContains(run("say Kim hello"), "<Kim> hello");

        YamlConfiguration hats = yaml("hats.yml");
        // The data is saved as id-data, § codes are written back as & codes and each enchantment
        // becomes NAME:level; no permission key is written.
        assertEquals("35-14", hats.getString("hatlist.items.1.material"));
        assertEquals("&cRed cap", hats.getString("hatlist.items.1.name"));
        assertEquals(Arrays.asList("&7Warm"), hats.getStringList("hatlist.items.1.lore"));
        assertEquals(Arrays.asList("DURABILITY:2"), hats.getStringList("hatlist.items.1.enchants"));
        assertFalse(hats.contains("hatlist.items.1.permission"));
    }

    @Test
    public void theRedWoolIn50ClosesTheMenu() {
        run("join Sam", "op Sam", "say Sam /swds addhat", "click Sam 50");
        assertSame(player("Sam").getInventory(), player("Sam").getOpenInventory());
    }

    @Test
    public void leavingTheMenuUnsavedWithTheWoolGreenKeepsTheNextChatLine() {
        run("join Lee", "op Lee", "say Lee /swds addhat", "click Lee 40", "click Lee 50");
        assertContains(run("say Lee hello"), "<Lee> hello");
        // Switching to the main menu with /swd also ends the wait, and the default hat's
        // permission is left untouched.
        run("say Lee /swds addhat", "click Lee 40", "say Lee /swd");
        assertContains(run("say Lee again"), "<Lee> again");
        assertEquals("swd.hat.king", yaml("hats.yml").getString("hatlist.items.0.permission"));
    }
}
