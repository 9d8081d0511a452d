/*
 * Handles clicks and closes for the main menu inventory, which is recognised by its exact title.
 * Clicks there are always cancelled. The clicked item's display name is compared with the hat,
 * wardrobe and close button names, and a match opens the hat or wardrobe menu or closes the
 * inventory. Every path that leaves the menu calls MainMenu.endtask, and so does any close of the
 * menu.
 */
package me.dalnedex.swardrobe.menu;

import me.dalnedex.swardrobe.Main;
import me.dalnedex.swardrobe.files.langEN;
import me.dalnedex.swardrobe.menu.hatmenu.Hats;
import me.dalnedex.swardrobe.menu.wardrobemenu.WardrobeMenu;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class MainMenuEvent implements Listener {

    @EventHandler
    public void onMainInvClick(InventoryClickEvent event) {
        // The cast assumes only players click inventories, since getWhoClicked returns a
        // HumanEntity.
        Player player = (Player) event.getWhoClicked();
        Inventory inv = event.getInventory();
        // The menu is identified by its title: the colorized mainMenu.menu_name text with %pName%
        // replaced by this player's name. Any other inventory passes through untouched.
        if (inv.getTitle().equals(Main.getInstance().methodsapi.colorize(langEN.get().getString("mainMenu.menu_name").replaceAll("%pName%", player.getName())))) {
            // Cancelling stops the player from taking or moving items in the menu.
            event.setCancelled(true);
            // Empty slots and items without a display name are ignored here, so the getDisplayName
            // calls below only see named items.
            if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR || !event.getCurrentItem().getItemMeta().hasDisplayName()) {
                event.setCancelled(true);
                return;
            }
            // Button names are built like the title, with %page% also replaced by "0".
            // String.valueOf turns a missing key into the text "null".
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(String.valueOf(langEN.get().getString("mainMenu.hat_name")).replaceAll("%pName%", player.getName()).replaceAll("%page%", "0")))) {
                if (player.hasPermission("swd.hats")) {
                    // The menu opens only when this option reads "false", ignoring case. Any other
                    // value counts as disabled.
                    if (langEN.get().getString("mainMenu.options.disable_hat_menu").equalsIgnoreCase("false")) {
                        // closeInventory fires InventoryCloseEvent, so onCloseInv also runs
                        // endtask for this player before the hat menu opens.
                        player.closeInventory();
                        Hats.onHatMenu(player);
                        player.updateInventory();
                        MainMenu.endtask(player);
                    } else {
                        // If no disabled message is configured, the click does nothing.
                        if (langEN.get().contains("mainMenu.options.disabled_hat_message")) {
                            String msg = langEN.get().getString("mainMenu.options.disabled_hat_message");
                            player.sendMessage(Main.getInstance().methodsapi.colorize(msg));
                        }
                    }
                } else {
                    if (!langEN.get().contains("nopermission")) {
                        // A default is stored in the loaded language config so the getString below
                        // is never null.
                        langEN.get().set("nopermission", "&cYou dont have permission.");
                    }
                    player.sendMessage(Main.getInstance().methodsapi.colorize(langEN.get().getString("nopermission")));
                }
            }
            // Same checks as the hat button, using the swd.wardrobe permission and the wardrobe
            // options.
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(String.valueOf(langEN.get().getString("mainMenu.wardrobe_name")).replaceAll("%pName%", player.getName()).replaceAll("%page%", "0")))) {
                if (player.hasPermission("swd.wardrobe")) {
                    if (langEN.get().getString("mainMenu.options.disable_wardrobe_menu").equalsIgnoreCase("false")) {
                        player.closeInventory();
                        WardrobeMenu.onWardrobeMenu(player);
                        player.updateInventory();
                        MainMenu.endtask(player);
                    } else {
                        if (langEN.get().contains("mainMenu.options.disabled_wardrobe_message")) {
                            String msg = langEN.get().getString("mainMenu.options.disabled_wardrobe_message");
                            player.sendMessage(Main.getInstance().methodsapi.colorize(msg));
                        }
                    }
                } else {
                    if (!langEN.get().contains("nopermission")) {
                        langEN.get().set("nopermission", "&cYou dont have permission.");
                    }
                    player.sendMessage(Main.getInstance().methodsapi.colorize(langEN.get().getString("nopermission")));
                }
            }
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(String.valueOf(langEN.get().getString("mainMenu.closeinv_name")).replaceAll("%pName%", player.getName()).replaceAll("%page%", "0")))) {
                player.closeInventory();
                MainMenu.endtask(player);
            }
        }
    }

    /**
     * Runs at HIGH priority among the close handlers.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onCloseInv(InventoryCloseEvent event) {
        Player player = (Player) event.getPlayer();
        Inventory inv = event.getInventory();
        // Only a close of the main menu ends the player's task.
        if (inv.getTitle().equals(Main.getInstance().methodsapi.colorize(langEN.get().getString("mainMenu.menu_name").replaceAll("%pName%", player.getName())))) {
            MainMenu.endtask(player);
        }
    }
}
