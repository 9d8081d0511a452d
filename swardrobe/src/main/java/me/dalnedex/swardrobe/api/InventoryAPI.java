/*
 * Holds a title, a slot count and an optional delay in seconds, used to build a chest-style Bukkit
 * inventory with a colour-translated title. createInventory builds a new, empty inventory on every
 * call, so each call yields a separate instance. openInventory schedules that build-and-open on
 * the main server thread after the delay.
 */
package me.dalnedex.swardrobe.api;

import me.dalnedex.swardrobe.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryAPI {
    private String inventoryName;
    private Integer inventorySize;
    private Integer openTime;

    /**
     * Inventory API
     *
     * @param name the name of inventory
     * @param size the size of inventory (multiple of 9)
     * @param openTime The time that will take to open inventory
     */
    public InventoryAPI(String name, Integer size, Integer openTime) {
        // Colour codes are translated once here, so the stored title is already formatted. This
        // needs the plugin to be enabled, because it goes through Main.getInstance().
        this.inventoryName = Main.getInstance().methodsapi.colorize(name);
        this.inventorySize = size;
        this.openTime = openTime;
    }

    /**
     * Inventory API, opening the inventory with no delay
     * @param name the name of inventory
     * @param size the size of inventory (multiple of 9)
     */
    public InventoryAPI(String name, Integer size) {
        this.inventoryName = Main.getInstance().methodsapi.colorize(name);
        this.inventorySize = size;
        this.openTime = 0;
    }

    /**
     * Create a inv with all methods of
     * class
     *
     * @return inventory
     */
    public Inventory createInventory() {
        Inventory inv = Bukkit.createInventory(null, inventorySize, inventoryName);
        return inv;
    }

    /**
     * Open a inventory with an delay of time
     *
     * @param player
     */
    @SuppressWarnings("deprecation")
	public void openInventory(Player player) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                player.openInventory(createInventory());
            }
        }, 20 * openTime);
    }

    /**
     * Close a inventory
     *
     * @param player
     */
    public void closeInventory(Player player) {
        if (player.getOpenInventory().getTitle().equals(inventoryName)) {
            player.closeInventory();
        }
    }
}
