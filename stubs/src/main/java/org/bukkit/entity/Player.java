/*
 * Stand-in for the Bukkit server: a player. It carries its own inventory with the armour, the
 * menu it has open and the item on its cursor, and does what a person at the console makes it
 * do: click a slot of its view, drop, chat and die. Its messages print as [NAME] text.
 */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements HumanEntity, CommandSender {
    private final Server server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;
    private Inventory menu;
    private ItemStack cursor;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** An op has every node; any other player only those that plugin.yml gives by default. */
    public boolean hasPermission(String node) {
        return op || server.hasDefaultPermission(node);
    }

    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The top of the view: the open menu, or the player's own inventory when none is open. */
    public Inventory getOpenInventory() {
        return menu == null ? inventory : menu;
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void updateInventory() {
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        menu = inventory;
        inventory.getViewers().add(this);
    }

    public void closeInventory() {
        if (menu != null) {
            Inventory closed = menu;
            menu = null;
            closed.getViewers().remove(this);
            server.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        }
        if (cursor != null) {
            inventory.addItem(cursor);
            cursor = null;
        }
    }

    /**
     * A click on a raw slot of the view: the menu's slots first, then the player's 36; with no menu
     * open, 0 to 35 and then the armour. Unless a handler cancels it, cursor and slot swap.
     */
    public void click(int rawSlot) {
        Inventory top = getOpenInventory();
        Inventory clicked = menu != null && rawSlot < menu.getSize() ? menu : inventory;
        int slot = menu != null && clicked == inventory ? rawSlot - menu.getSize() : rawSlot;
        ItemStack current = clicked.getItem(slot);
        InventoryClickEvent event = new InventoryClickEvent(this, top, clicked, current);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            clicked.setItem(slot, cursor);
            cursor = current;
        }
    }

    /** Drops the stack in a slot of the player's own inventory (0 to 35, then the armour). */
    public void drop(int slot) {
        ItemStack stack = inventory.getItem(slot);
        if (stack == null) {
            sendMessage("Nothing to drop in slot " + slot);
            return;
        }
        inventory.setItem(slot, null);
        Item item = new Item(stack);
        PlayerDropItemEvent event = new PlayerDropItemEvent(this, item);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            inventory.setItem(slot, stack);
        } else if (!item.isDead()) {
            server.print(name + " dropped " + stack);
        }
    }

    public void chat(String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            server.print("<" + name + "> " + message);
        }
    }

    public void die() {
        List<ItemStack> drops = new ArrayList<>();
        for (int slot = 0; slot < 40; slot++) {
            if (inventory.getItem(slot) != null) {
                drops.add(inventory.getItem(slot));
            }
        }
        server.print(name + " died");
        PlayerDeathEvent event = new PlayerDeathEvent(drops);
        server.getPluginManager().callEvent(event);
        for (int slot = 0; slot < 40; slot++) {
            inventory.setItem(slot, null);
        }
        for (ItemStack stack : event.getDrops()) {
            server.print(name + " dropped " + stack);
        }
    }
}
