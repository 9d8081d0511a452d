/*
 * Stand-in for the Bukkit server: a stack of one material, with an amount, a data value and an
 * item meta that is handed out and stored as a copy.
 */
package org.bukkit.inventory;

import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {
    private final Material type;
    private final int amount;
    private final short durability;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = Objects.requireNonNull(type, "Material cannot be null");
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public MaterialData getData() {
        return new MaterialData((byte) durability);
    }

    /** A copy of the meta; air has none. */
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta.clone();
    }

    public void setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? new ItemMeta() : itemMeta.clone();
    }

    /** True only when the meta holds a name, lore or an enchantment. */
    public boolean hasItemMeta() {
        return meta.hasDisplayName() || meta.hasLore() || meta.hasEnchants();
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta.getEnchants();
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** As the console shows it: material:data xamount, then the meta. */
    @Override
    public String toString() {
        return type + ":" + durability + " x" + amount + meta;
    }
}
