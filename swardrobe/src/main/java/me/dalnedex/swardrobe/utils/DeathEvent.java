/*
 * Empties a dying player's drops when config no_death_drop_items reads true, any case.
 */
package me.dalnedex.swardrobe.utils;

import me.dalnedex.swardrobe.files.ConfigFile;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathEvent implements Listener {
    @EventHandler
    public void onDeathEvent(PlayerDeathEvent e) {
        // Missing key is set to the string false first, so getString below returns a value.
        if (!ConfigFile.get().contains("no_death_drop_items")) {
            ConfigFile.get().set("no_death_drop_items", String.valueOf(false));
        }
        if (ConfigFile.get().getString("no_death_drop_items").equalsIgnoreCase("true")) {
            e.getDrops().clear();
        }
    }
}
