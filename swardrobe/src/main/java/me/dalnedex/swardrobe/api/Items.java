package me.dalnedex.swardrobe.api;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

/**
 * Puts a named item with lore into a slot of a menu, built through ItemsAPI.
 */
public class Items {

    public static void setVirtualInvItemWithLore(Material material, byte data, int amount, String name, List<String> lore, int slot, Inventory inv) {
        ItemsAPI item = new ItemsAPI(material, amount, data);
        item.setName(name);
        item.addLore(lore);
        item.addToInv(inv, slot);
    }
}
