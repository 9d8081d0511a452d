/*
 * Exercises the wardrobe menu: armour sets from wardrobe.yml sit at slots 11, 13, 15 and 30. A
 * click dresses the player in the set's four named pieces if its permission is held, and the red
 * glass in slot 40 strips all four. entries_per_page splits the sets over pages with arrows in
 * slots 39 and 41. As with hats, the config.yml options keep worn pieces from being moved or
 * dropped until they are set to false.
 */
package me.dalnedex.swardrobe.menu.wardrobemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import me.dalnedex.swardrobe.StandInServer;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.junit.Test;

public class WardrobeMenuTest extends StandInServer {

    @Test
    public void theIronSetDressesThePlayerAndTheRedGlassClearsIt() {
        run("join Steve", "say Steve /swardrobe", "click Steve 15");
        Inventory menu = player("Steve").getOpenInventory();
        assertEquals("§6Chain armor", menu.getItem(11).getItemMeta().getDisplayName());
        assertEquals("§6Gold armor", menu.getItem(13).getItemMeta().getDisplayName());
        assertEquals("§6Iron armor", menu.getItem(15).getItemMeta().getDisplayName());
        assertEquals("[§3Click to equip the iron armor.]", menu.getItem(15).getItemMeta().getLore().toString());
        assertEquals("§6Diamond armor", menu.getItem(30).getItemMeta().getDisplayName());

        // Each piece gets its own name and lore, not the set's.
        assertContains(run("click Steve 15"), "[Steve] You equip Iron armor.");
        PlayerInventory worn = player("Steve").getInventory();
        assertEquals(Material.IRON_HELMET, worn.getHelmet().getType());
        assertEquals("§6Iron chestplate", worn.getChestplate().getItemMeta().getDisplayName());
        assertEquals("[§3Part of the iron armor.]", worn.getLeggings().getItemMeta().getLore().toString());
        assertEquals(Material.IRON_BOOTS, worn.getBoots().getType());

        // Slot 38 is the chestplate; the click leaves the cursor empty and the piece worn.
        run("click Steve 38");
        assertNull(player("Steve").getItemOnCursor());
        assertEquals(Material.IRON_CHESTPLATE, worn.getChestplate().getType());

        assertContains(run("say Steve /swd", "click Steve 15", "click Steve 40"), "[Steve] Your wardrobe has been removed.");
        assertNull(worn.getHelmet());
        assertNull(worn.getChestplate());
        assertNull(worn.getLeggings());
        assertNull(worn.getBoots());
    }

    @Test
    public void anEntrysPermissionIsNeeded() throws Exception {
        // Index 2 of the list is the iron set, so only that entry gains a node, and Alex, who is
        // not op, is refused.
        edit("wardrobe.yml", "wardrobe.list.2.permission", "swd.wardrobe.iron");
        assertContains(run("swds reload", "join Alex", "say Alex /swd", "click Alex 15", "click Alex 15"), "[Alex] You dont have permission.");
        assertNull(player("Alex").getInventory().getHelmet());

        // Op grants the node, and the same clicks then dress him.
        run("op Alex", "say Alex /swd", "click Alex 15", "click Alex 15");
        assertEquals(Material.IRON_HELMET, player("Alex").getInventory().getHelmet().getType());
    }

    @Test
    public void theArrowsPageWhenThereAreMoreEntriesThanAPageHolds() throws Exception {
        // With two entries per page, the four sets need two pages.
        edit("wardrobe.yml", "entries_per_page", 2);
        run("swds reload", "join Kim", "say Kim /swd", "click Kim 15");
        Inventory page = player("Kim").getOpenInventory();
        assertEquals("§8Wardrobe (1/2)", page.getTitle());
        // Each set keeps its slot across pages: page 1 shows chain and gold at 11 and 13 with 15
        // empty, while page 2 leaves 11 empty and shows diamond at 30.
        assertEquals(Material.GOLD_CHESTPLATE, page.getItem(13).getType());
        assertNull(page.getItem(15));
        // Page 1 has no back arrow, and slot 41 carries the next-page lore.
        assertNull(page.getItem(39));
        assertEquals("[§3Click to see the next page.]", page.getItem(41).getItemMeta().getLore().toString());

        run("click Kim 41");
        page = player("Kim").getOpenInventory();
        assertEquals("§8Wardrobe (2/2)", page.getTitle());
        assertNull(page.getItem(11));
        assertEquals(Material.DIAMOND_CHESTPLATE, page.getItem(30).getType());
        assertNull(page.getItem(41));

        run("click Kim 39");
        assertEquals("§8Wardrobe (1/2)", player("Kim").getOpenInventory().getTitle());
    }

    @Test
    public void wornPiecesMoveAndDropOnlyWithTheOptionsFalse() throws Exception {
        run("join Sam", "say Sam /swd", "click Sam 15", "click Sam 11");
        // Slot 11 dressed Sam in chain; dropping the helmet in slot 39 removes it, and no dropped
        // item is reported.
        assertLacks(run("drop Sam 39"), "Sam dropped");
        assertNull(player("Sam").getInventory().getHelmet());

        edit("config.yml", "inventory_click_event", false);
        edit("config.yml", "drop_item_event", false);
        // After the reload with both options false, the chestplate in slot 38 moves to slot 0 and
        // the leggings in slot 37 drop as a named item.
        run("swds reload", "click Sam 38", "click Sam 0");
        assertEquals(Material.CHAINMAIL_CHESTPLATE, player("Sam").getInventory().getItem(0).getType());
        assertContains(run("drop Sam 37"), "Sam dropped CHAINMAIL_LEGGINGS:0 x1 \"Chain leggings\"");
    }
}
