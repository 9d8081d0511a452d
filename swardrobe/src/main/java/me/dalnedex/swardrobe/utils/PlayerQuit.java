/*
 * Listens for player quits and hands each leaving Player to MainMenu.endtask.
 */
package me.dalnedex.swardrobe.utils;

import me.dalnedex.swardrobe.menu.MainMenu;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        // Called during the quit event, so the Player object is still available here.
        MainMenu.endtask(player);
    }
}
