/*
 * Stand-in for the Bukkit server: the static entry point that the plug-in calls. It hands on to
 * the one stand-in Server that is running.
 */
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server running) {
        server = running;
    }

    public static Server getServer() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    /** The holder is not kept: the stand-in has no blocks or entities that hold inventories. */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
