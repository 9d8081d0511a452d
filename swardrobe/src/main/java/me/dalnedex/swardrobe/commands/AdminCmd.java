/*
 * Handles /swardrobeadmin. With no argument it prints a usage hint; otherwise the first argument
 * chooses reload, help or addhat, each guarded by its own permission or by the swd.admin.all
 * override. Reload re-reads the config, hat, language and wardrobe files, re-runs the default
 * check, and then closes the plugin's menus for online players. Addhat opens the admin hat menu
 * and works only for players. An unknown subcommand returns true with no message, so Bukkit never
 * prints the command's usage.
 */
package me.dalnedex.swardrobe.commands;

import me.dalnedex.swardrobe.Main;
import me.dalnedex.swardrobe.files.ConfigFile;
import me.dalnedex.swardrobe.files.HatsFile;
import me.dalnedex.swardrobe.files.WardrobeFile;
import me.dalnedex.swardrobe.files.langEN;
import me.dalnedex.swardrobe.menu.MainMenu;
import me.dalnedex.swardrobe.menu.adminmenu.AdminMenu;
import me.dalnedex.swardrobe.menu.hatmenu.Hats;
import me.dalnedex.swardrobe.menu.wardrobemenu.WardrobeMenu;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminCmd implements CommandExecutor {
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage("§cUse §e/swardrobeadmin help §cTo show you all options.");
            return true;
        }

        if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl")) {
            if (!sender.hasPermission("swd.reload") && !sender.hasPermission("swd.admin.all")) {
                // If the nopermission message is missing, a default is set in memory before
                // sending, so the sender never gets null text.
                if (!langEN.get().contains("nopermission")) {
                    langEN.get().set("nopermission", "&cYou dont have permission.");
                }
                sender.sendMessage(Main.getInstance().methodsapi.colorize(langEN.get().getString("nopermission")));
                return true;
            }

            //Reload & Methods
            ConfigFile.reload();
            HatsFile.reload();
            langEN.reload();
            WardrobeFile.reload();
            // Runs after the files are reloaded, so the defaults are checked against the fresh
            // file contents.
            Main.getInstance().methodsapi.checkconfig();

            // Every online player is checked, and only those listed as viewing one of the plugin's
            // menus have their inventory closed.
            for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                closeInv(onlinePlayer);
            }
            sender.sendMessage("§cSkyWardrobe has been reloaded!");

            return true;
        }

        if (args[0].equalsIgnoreCase("help")) {
            if (!sender.hasPermission("swd.admin.help") && !sender.hasPermission("swd.admin.all")) {
                if (!langEN.get().contains("nopermission")) {
                    langEN.get().set("nopermission", "&cYou dont have permission.");
                }
                sender.sendMessage(Main.getInstance().methodsapi.colorize(langEN.get().getString("nopermission")));
                return true;
            }

            sender.sendMessage("§e§m            [§r§cS-WardrobeAdmin§e§m]            ");
            sender.sendMessage("");
            sender.sendMessage("§7To reload all files use: /swardrobeadmin reload");
            sender.sendMessage("§7To add a new hat use: /swardrobeadmin addhat");
            sender.sendMessage("");
            sender.sendMessage("§7You can use: /swardrobeadmin or /swds");
            return true;
        }

        if (args[0].equalsIgnoreCase("addhat")) {
            // The console cannot view an inventory, so a sender that is not a player only gets a
            // message.
            if (sender instanceof Player) {
                Player player = (Player) sender;

                if (!player.hasPermission("swd.admin.addhat") && !player.hasPermission("swd.admin.all")) {
                    if (!langEN.get().contains("nopermission")) {
                        langEN.get().set("nopermission", "&cYou dont have permission.");
                    }
                    sender.sendMessage(Main.getInstance().methodsapi.colorize(langEN.get().getString("nopermission")));
                    return true;
                }

                AdminMenu.onAdminMenu(player);
                return true;
            } else {
                sender.sendMessage("Sorry, This command open a menu..");
                return true;
            }
        }

        return true;
    }

    /**
     * To close player inv
     *
     * @param player
     */
    private static void closeInv(Player player) {
        // Each menu's list is checked by player name. The first match closes the player's current
        // inventory, and a player found in none of the lists is left alone.
        if (MainMenu.getMainMenuList().contains(player.getName())) {
            player.closeInventory();
        } else if (Hats.getHatsMenuList().contains(player.getName())) {
            player.closeInventory();
        } else if (WardrobeMenu.getViewers().contains(player.getName())) {
            player.closeInventory();
        } else if (AdminMenu.getAdminMenuList().contains(player.getName())) {
            player.closeInventory();
        }
    }
}
