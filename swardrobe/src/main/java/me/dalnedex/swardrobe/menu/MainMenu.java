/*
 * Builds and opens a 27-slot main menu for one player from the wardrobe, hats and language YAML
 * data, and records who has opened it. If fewer than four wardrobe entries exist, it first writes
 * defaults and stops. If no hats exist, it adds one in-memory hat and retries. The menu has glass
 * borders, a hat icon in slot 11, a chestplate in 15 and a barrier in 22. When show_all_hats is
 * true, a repeating task cycles slot 11 through the hats; its id is stored by player name and
 * endtask cancels it.
 */
package me.dalnedex.swardrobe.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.dalnedex.swardrobe.Main;
import me.dalnedex.swardrobe.api.Items;
import me.dalnedex.swardrobe.files.HatsFile;
import me.dalnedex.swardrobe.files.WardrobeFile;
import me.dalnedex.swardrobe.files.langEN;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MainMenu {

   /**
    * Scheduler task id per player name, written when the rotating hat icon starts and removed by
    * endtask.
    */
   private static Map<String, Integer> taskID = new HashMap<>();
   /**
    * Names of players who opened the menu; the contains check stops duplicates, and nothing in
    * this class removes a name.
    */
   private static ArrayList<String> mainmenu = new ArrayList<>();

   public static void onMainMenu(Player player) {
      // Fewer than four keys under wardrobe.list, or no section at all, rewrites entries 0 to 3
      // with defaults and saves the file; this call then only sends a notice and opens no menu.
      if(WardrobeFile.get().getConfigurationSection("wardrobe.list") == null || WardrobeFile.get().getConfigurationSection("wardrobe.list").getKeys(false).size() < 4) {
         WardrobeFile.get().set("wardrobe.list.0.name", "&6Chain armor");
         WardrobeFile.get().set("wardrobe.list.0.equip_message", "&aYou equip chain armor");
         WardrobeFile.get().set("wardrobe.list.1.name", "&6Gold armor");
         WardrobeFile.get().set("wardrobe.list.1.equip_message", "&aYou equip gold armor");
         WardrobeFile.get().set("wardrobe.list.2.name", "&6Iron armor");
         WardrobeFile.get().set("wardrobe.list.2.equip_message", "&aYou equip iron armor");
         WardrobeFile.get().set("wardrobe.list.3.name", "&6Diamond armor");
         WardrobeFile.get().set("wardrobe.list.3.equip_message", "&aYou equip diamond armor");
         WardrobeFile.save();
         player.sendMessage("§cWardrobe not found, for test a new wardrobe has been added..");
      }else {
         // The default hat goes into the in-memory hats data only; HatsFile.save is never called
         // here, which matches the message sent to the player.
         if(HatsFile.get().getConfigurationSection("hatlist.items") == null) {
            HatsFile.get().set("hatlist.items.0.material", "GOLD_HELMET");
            HatsFile.get().set("hatlist.items.0.name", "&eKing hat of &6%pName%");
            HatsFile.get().set("hatlist.items.0.lore", new String[] {"&3Right click to equip the &eKing &3hat!"});
            HatsFile.get().set("hatlist.items.0.enchants", new String[] {"PROTECTION_ENVIRONMENTAL:1"});
            player.sendMessage("§cHats not found, for test a new hat has been added.. You'll not see this hat on hats.yml!");
            if(player.isOp()) {
               player.sendMessage("§4You need add more hats on hats.yml to it work.");
            }

            // On the retry the section exists, so the recursion goes one level deep and then
            // builds the menu.
            onMainMenu(player);
            return;
         }

         if(!mainmenu.contains(player.getName())) {
            mainmenu.add(player.getName());
         }

         // Only the key count is used later; the task reads hats by numeric index, so only keys
         // named 0 up to size minus one are ever looked up.
         Set<String> hats = HatsFile.get().getConfigurationSection("hatlist.items").getKeys(false);
         if(!langEN.get().contains("mainMenu.menu_name")) {
            langEN.get().set("mainMenu.menu_name", "&8Main menu");
            langEN.save();
         }

         Inventory inv = Bukkit.createInventory(null, 27, Main.getInstance().methodsapi.colorize(langEN.get().getString("mainMenu.menu_name").replaceAll("%pName%", player.getName())));
         List<String> loreOfGlasses = langEN.get().getStringList("sharedItems.glass_lore");
         List<String> loreGlasses = new ArrayList<>();
         List<String> loreOfWardrobe = langEN.get().getStringList("mainMenu.wardrobe_lore");
         List<String> loreWardrobe = new ArrayList<>();
         List<String> loreOfCloseInv = langEN.get().getStringList("mainMenu.closeinv_lore");
         List<String> loreCloseInv = new ArrayList<>();
         List<String> loreOfHat = langEN.get().getStringList("mainMenu.hat_lore");
         List<String> loreHat = new ArrayList<>();
         // Each name swaps %pName% for the player name and %page% for 0, then goes through
         // languages, which returns an error text unless the language is lang_EN.
         String nameOfGlasses = String.valueOf(Main.getInstance().methodsapi.languages(String.valueOf(langEN.get().getString("sharedItems.glass_name")).replaceAll("%pName%", player.getName()).replaceAll("%page%", "0")));
         String nameOfWardrobe = String.valueOf(Main.getInstance().methodsapi.languages(String.valueOf(langEN.get().getString("mainMenu.wardrobe_name")).replaceAll("%pName%", player.getName()).replaceAll("%page%", "0")));
         String nameOfCloseInv = String.valueOf(Main.getInstance().methodsapi.languages(String.valueOf(langEN.get().getString("mainMenu.closeinv_name")).replaceAll("%pName%", player.getName()).replaceAll("%page%", "0")));
         // String.valueOf turns a null reference into the text null, so both that word and an
         // empty string fall back to a bare colour code.
         if(nameOfGlasses.equalsIgnoreCase("null") || nameOfGlasses.isEmpty()) {
            nameOfGlasses = "§7";
         }

         String lore;
         // Panes are placed only when sharedItems.glass_lore has at least one line; with an empty
         // list the border slots stay empty.
         if(loreOfGlasses != null && loreOfGlasses.size() > 0) {
            for(String strLore : loreOfGlasses) {
               lore = strLore.replaceAll("%pName%", player.getName()).replaceAll("%page%", "0");
               loreGlasses.add(Main.getInstance().methodsapi.colorize(lore));

               // This fill runs once per lore line, each pass rewriting the same slots with the
               // lore collected so far, so the last pass leaves every pane with the full lore.
               // Slots 0-8, 9 and 17 get data value 7; slots 10, 12, 13, 14 and 16 get 14; slots
               // 11 and 15 stay free for the icons.
               try {
                  int slot = 0;

                  while(true) {
                     if(slot >= 9) {
                        Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte)7, 1, nameOfGlasses, loreGlasses, 9, inv);
                        Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte)7, 1, nameOfGlasses, loreGlasses, 17, inv);
                        Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte)14, 1, nameOfGlasses, loreGlasses, 10, inv);
                        Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte)14, 1, nameOfGlasses, loreGlasses, 12, inv);
                        Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte)14, 1, nameOfGlasses, loreGlasses, 13, inv);
                        Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte)14, 1, nameOfGlasses, loreGlasses, 14, inv);
                        Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte)14, 1, nameOfGlasses, loreGlasses, 16, inv);
                        // Starting at 17 rewrites that slot once more, then fills the bottom row
                        // 18-26; the barrier later replaces the pane in 22.
                        int bottomSlot = 17;

                        while(true) {
                           if(bottomSlot >= 27) {
                              break;
                           }

                           Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte)7, 1, nameOfGlasses, loreGlasses, bottomSlot, inv);
                           ++bottomSlot;
                        }
                        break;
                     }

                     Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte)7, 1, nameOfGlasses, loreGlasses, slot, inv);
                     ++slot;
                  }
               } catch (NullPointerException e) {
               }
            }
         }

         // A missing option defaults to true in memory, so the rotating icon is used unless the
         // file says otherwise.
         if(!langEN.get().contains("mainMenu.options.show_all_hats")) {
            langEN.get().set("mainMenu.options.show_all_hats", String.valueOf(true));
         }

         if(langEN.get().getString("mainMenu.options.show_all_hats").equalsIgnoreCase("true")) {
            if(loreOfHat != null && loreOfHat.size() > 0) {
               for(String strLore : loreOfHat) {
                  lore = strLore.replaceAll("%pName%", player.getName()).replaceAll("%page%", "0");
                  loreHat.add(Main.getInstance().methodsapi.colorize(lore));
               }
            }

            // Cycles through the configured hats in slot 11
            int tid = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
               // Index of the hat on display, kept by this task between runs and starting at 0.
               int i = 0;

               public void run() {
                  String nameOfHat = String.valueOf(Main.getInstance().methodsapi.languages(String.valueOf(langEN.get().getString("mainMenu.hat_name")).replaceAll("%pName%", player.getName()).replaceAll("%page%", "0")));
                  if(nameOfHat.equalsIgnoreCase("null") || nameOfHat.isEmpty()) {
                     nameOfHat = "§7";
                  }

                  // Each run advances the index and then wraps it at hats.size(). With three hats
                  // the runs show 1, 2, 0, 1 and so on; with one hat the index stays at 0.
                  if(this.i != hats.size()) {
                     this.i++;
                  }

                  if(this.i >= hats.size()) {
                     this.i = 0;
                  }

                  try {
                     // inv is the same object the player has open, so setting slot 11 changes what
                     // they see. The material is read as Hats reads it, "id" or "id-data". A
                     // NullPointerException or NumberFormatException while building or placing the
                     // item, as for a missing hat or a material given by name, is swallowed, and the
                     // slot keeps its previous item for that tick.
                     String[] material = HatsFile.get().getString("hatlist.items." + this.i + ".material").split("-");
                     ItemStack item = new ItemStack(Material.getMaterial(Integer.parseInt(material[0])), 1, (short) (material.length >= 2 ? Integer.parseInt(material[1]) : 0));
                     ItemMeta meta = item.getItemMeta();
                     meta.setDisplayName(nameOfHat);
                     meta.setLore(loreHat);
                     item.setItemMeta(meta);
                     inv.setItem(11, item);
                  } catch (NullPointerException | NumberFormatException e) {
                  }

               }
            }, 0L, langEN.get().getInt("mainMenu.options.show_all_hats_time"));
            // A later open for the same name replaces the stored id, and endtask cancels only the
            // id stored here.
            taskID.put(player.getName(), tid);
         }else {
            // Static mode: one golden helmet with the configured name and lore is placed in slot
            // 11, no task is scheduled, and taskID gets no entry.
            String nameOfHat = String.valueOf(Main.getInstance().methodsapi.languages(String.valueOf(langEN.get().getString("mainMenu.hat_name")).replaceAll("%pName%", player.getName()).replaceAll("%page%", "0")));
            if(nameOfHat.equalsIgnoreCase("null") || nameOfHat.isEmpty()) {
               nameOfHat = "§7";
            }

            if(loreOfHat != null && loreOfHat.size() > 0) {
               for(String strLore : loreOfHat) {
                  lore = strLore.replaceAll("%pName%", player.getName()).replaceAll("%page%", "0");
                  loreHat.add(Main.getInstance().methodsapi.colorize(lore));
                  if(!langEN.get().contains("mainMenu.hat_lore")) {
                     loreCloseInv.add("§7");
                  }
               }
            }

            Items.setVirtualInvItemWithLore(Material.GOLD_HELMET, (byte)0, 1, nameOfHat, loreHat, 11, inv);
         }

         if(nameOfWardrobe.equalsIgnoreCase("null") || nameOfWardrobe.isEmpty()) {
            nameOfWardrobe = "§7";
         }

         if(loreOfWardrobe != null && loreOfWardrobe.size() > 0) {
            for(String strLore : loreOfWardrobe) {
               lore = strLore.replaceAll("%pName%", player.getName()).replaceAll("%page%", "0");
               loreWardrobe.add(Main.getInstance().methodsapi.colorize(lore));
               if(!langEN.get().contains("mainMenu.wardrobe_lore")) {
                  loreCloseInv.add("§7");
               }
            }
         }

         Items.setVirtualInvItemWithLore(Material.GOLD_CHESTPLATE, (byte)0, 1, nameOfWardrobe, loreWardrobe, 15, inv);
         if(nameOfCloseInv.equalsIgnoreCase("null") || nameOfCloseInv.isEmpty()) {
            nameOfCloseInv = "§7";
         }

         if(loreOfCloseInv != null && loreOfCloseInv.size() > 0) {
            for(String strLore : loreOfCloseInv) {
               lore = strLore.replaceAll("%pName%", player.getName()).replaceAll("%page%", "0");
               loreCloseInv.add(Main.getInstance().methodsapi.colorize(lore));
               if(!langEN.get().contains("mainMenu.closeinv_lore")) {
                  loreCloseInv.add("§7");
               }
            }
         }

         Items.setVirtualInvItemWithLore(Material.BARRIER, (byte)0, 1, nameOfCloseInv, loreCloseInv, 22, inv);
         player.openInventory(inv);
      }
   }

   /**
    * Cancels this player's rotating hat task and removes the stored id; does nothing when no id is
    * stored, as in static mode.
    */
   public static void endtask(Player player) {
      if(taskID.containsKey(player.getName())) {
         int tid = taskID.get(player.getName());
         Bukkit.getServer().getScheduler().cancelTask(tid);
         taskID.remove(player.getName());
      }
   }

   public static ArrayList<String> getMainMenuList() {
      return mainmenu;
   }
}
