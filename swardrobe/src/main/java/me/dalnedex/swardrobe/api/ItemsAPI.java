/*
 * Builds one ItemStack from a material, an amount and a data value, and edits its ItemMeta in
 * place. The constructor fetches the meta once and keeps it. Every setter changes that cached meta
 * and writes it back to the item, so the stack reflects the latest change by the time addToInv
 * places it in an inventory slot.
 */
package me.dalnedex.swardrobe.api;

import java.util.List;

import me.dalnedex.swardrobe.Main;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@SuppressWarnings("deprecation")
public class ItemsAPI {
    private ItemStack item;
    private ItemMeta meta;
    private Material material;
    private Integer amount;
    private Byte data;

    /**
     * A simply API of ItemStack & ItemMeta
     *
     * @param material The material of item
     * @param amount   The amount of item
     */
    public ItemsAPI(Material material, int amount, byte data) {
        this.material = material;
        this.amount = amount;
        this.data = data;

        // In this legacy ItemStack constructor, the data byte is widened to the stack's damage or
        // data value.
        item = new ItemStack(material, amount, data);
        meta = item.getItemMeta();
        item.setItemMeta(meta);
    }

    /**
     * Set a name to item
     *
     * @param name the name of item(Its can colorize)
     */
    public void setName(String name) {
        meta.setDisplayName(Main.getInstance().methodsapi.colorize(name));
        item.setItemMeta(meta);
    }

    /**
     * Put a lore in item
     *
     * @param lore
     */
    public void addLore(List<String> lore) {
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    /**
     * Add enchant to item
     *
     * @param enchant
     * @param amount
     */
    public void addEnchant(Enchantment enchant, int amount) {
        // The true flag lets the level go past the enchantment's normal maximum.
        meta.addEnchant(enchant, amount, true);
        item.setItemMeta(meta);
    }

    /**
     * Add item to Inventory in a slot
     *
     * @param inv
     * @param slot
     */
    public void addToInv(Inventory inv, int slot) {
        inv.setItem(slot, item);
    }

    /**
     * Get the item name
     *
     * @return the item name
     */
    public String getItemName() {
        return meta.getDisplayName();
    }

    /**
     * Get the item
     *
     * @return the item
     */
    public ItemStack getItemStack() {
        return item;
    }

    /**
     * Get item Lore
     *
     * @return the item lore
     */
    public List<String> getItemLore() {
        return meta.getLore();
    }

    /**
     * Get item id
     *
     * @return
     */
    public String getItemID() {
        // Joins the numeric material id and the data value with no separator, so id 35 with data 4
        // gives "354".
        return String.valueOf(item.getType().getId()) + data;

    }

    /**
     * Get item material
     *
     * @return
     */
    public Material getItemMaterial() {
        return material;
    }

    /**
     * Get item amount
     *
     * @return
     */
    public int getItemAmount() {
        return amount;
    }
}
