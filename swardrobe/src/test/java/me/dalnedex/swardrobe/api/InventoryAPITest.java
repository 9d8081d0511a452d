/*
 * Checks that InventoryAPI opens an inventory after its delay, with & colour codes turned into §
 * codes and the given size, and that closing it puts the player back on their own inventory view.
 */
package me.dalnedex.swardrobe.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import me.dalnedex.swardrobe.StandInServer;

import org.bukkit.inventory.Inventory;
import org.junit.Test;

public class InventoryAPITest extends StandInServer {

    @Test
    public void opensTheColourisedInventoryAfterTheDelayInSeconds() {
        run("join Steve");
        InventoryAPI api = new InventoryAPI("&aShop of &6%pName%", 18, 2);
        api.openInventory(player("Steve"));
        // With a delay of 2, nothing opens after 39 wait steps and the menu opens on the 40th, so
        // the test expects 20 steps per second.
        run("wait 39");
        assertSame(player("Steve").getInventory(), player("Steve").getOpenInventory());
        run("wait 1");
        Inventory shop = player("Steve").getOpenInventory();
        assertEquals("§aShop of §6%pName%", shop.getTitle());
        assertEquals(18, shop.getSize());
        api.closeInventory(player("Steve"));
        assertSame(player("Steve").getInventory(), player("Steve").getOpenInventory());
        new InventoryAPI("&bTwo", 9).openInventory(player("Steve"));
        run("wait 1");
        assertEquals("§bTwo", player("Steve").getOpenInventory().getTitle());
    }
}
