/*
 * Stand-in for the Bukkit server: an inventory with a title, its slots and who views it. An empty
 * slot holds null; air put in a slot leaves it empty.
 */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class Inventory {
    private final String title;
    private final ItemStack[] items;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public Inventory(int slots, String title) {
        this.title = title;
        this.items = new ItemStack[slots];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    /** Each stack goes into the first empty slot; a stack with no room is left out. */
    public void addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            for (int index = 0; index < getSize(); index++) {
                if (items[index] == null) {
                    setItem(index, stack);
                    break;
                }
            }
        }
    }

    public List<HumanEntity> getViewers() {
        return viewers;
    }
}
