/*
 * Handles /swardrobe. With no arguments a player opens their own main menu, "open <player>" opens
 * it for an online target, "open" alone opens it for the sender, and "help" prints usage. Opening
 * your own menu needs swd.open, and opening one for someone else needs swd.open.players. Branches
 * are chosen first by argument count and then by the first word. Any other word returns true
 * without a message.
 */
package me.dalnedex.swardrobe.commands;

import me.dalnedex.swardrobe.Main;
import me.dalnedex.swardrobe.files.langEN;
import me.dalnedex.swardrobe.menu.MainMenu;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OpenCmd implements CommandExecutor {
   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
      // Console senders fall through to the usage message below, since only a Player can have a
      // menu opened.
      if(args.length == 0) {
         if(sender instanceof Player) {
            Player player = (Player)sender;
            if(player.hasPermission("swd.open")) {
               MainMenu.onMainMenu(player);
            }else {
               if(!langEN.get().contains("nopermission")) {
                  langEN.get().set("nopermission", "&cYou dont have permission.");
               }

               sender.sendMessage(Main.getInstance().methodsapi.colorize(langEN.get().getString("nopermission")));
            }

            return true;
         }

         sender.sendMessage("§7You can't use that. Please try use: /swardrobe open <player>");
         return true;
      }else if(args.length >= 2) {
         Player target = Bukkit.getPlayer(args[1]);
         if(args[0].equalsIgnoreCase("open")) {
            if(sender.hasPermission("swd.open.players")) {
               if(target != null) {
                  MainMenu.onMainMenu(target);
               }else if(target == null) {
                  sender.sendMessage("§7That player: §a" + args[1] + " §7Doesn't exist or is offline.");
               }
            }else {
               if(!langEN.get().contains("nopermission")) {
                  langEN.get().set("nopermission", "&cYou dont have permission.");
               }

               sender.sendMessage(Main.getInstance().methodsapi.colorize(langEN.get().getString("nopermission")));
            }

            return true;
         }
      }

      // Reached with exactly one argument, or with several whose first word is not open:
      // "/swardrobe open" opens the sender's menu, "/swardrobe help" prints help.
      if(args[0].equalsIgnoreCase("open")) {
         if(sender instanceof Player) {
            Player player = (Player)sender;
            if(player.hasPermission("swd.open")) {
               MainMenu.onMainMenu(player);
            }else {
               if(!langEN.get().contains("nopermission")) {
                  langEN.get().set("nopermission", "&cYou dont have permission.");
               }

               player.sendMessage(Main.getInstance().methodsapi.colorize(langEN.get().getString("nopermission")));
            }
         }else {
            sender.sendMessage("§7You can't use that. Please try use: /swardrobe open <player>");
         }

         return true;
      }else {
         if(args[0].equalsIgnoreCase("help")) {
            sender.sendMessage("§e§m            [§r§6S-Wardrobe§e§m]            ");
            sender.sendMessage("");
            sender.sendMessage("§7To open the gui do §a/swardrobe §7or §a/swardrobe open");
            sender.sendMessage("§7To open the gui for a player do §a/swardrobe open <player>");
            sender.sendMessage("");
            sender.sendMessage("§7You can use: /swardrobe or /swd");
         }

         return true;
      }
   }
}
