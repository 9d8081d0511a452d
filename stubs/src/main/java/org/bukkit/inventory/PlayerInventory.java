/*
 * Stand-in for the Bukkit server: a player's own inventory, 36 slots and then the armour in slots
 * 36 to 39: boots, leggings, chestplate and helmet.
 */
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(40, "Inventory");
    }

    /** The armour slots are not filled by addItem. */
    @Override
    public int getSize() {
        return 36;
    }

    public ItemStack getBoots() {
        return getItem(36);
    }

    public void setBoots(ItemStack boots) {
        setItem(36, boots);
    }

    public ItemStack getLeggings() {
        return getItem(37);
    }

    public void setLeggings(ItemStack leggings) {
        setItem(37, leggings);
    }

    public ItemStack getChestplate() {
        return getItem(38);
    }

    public void setChestplate(ItemStack chestplate) {
        setItem(38, chestplate);
    }

    public ItemStack getHelmet() {
        return getItem(39);
    }

    public void setHelmet(ItemStack helmet) {
        setItem(39, helmet);
    }
}
