/*
 * Builds and opens a 54-slot wardrobe chest menu for a player, using the wardrobe config file and
 * the language file. If the wardrobe.list section is missing or has fewer than four entries, it
 * writes four default entries, saves, and messages the player without opening anything, so the
 * menu only appears on a later call. Otherwise it records the player's name in a shared static
 * list, fills a border of glass panes, places four chestplates and a remove button, then opens the
 * inventory. Every name and lore line has %pName% replaced by the player's name before passing
 * through the plugin's colorize or languages helpers.
 */
package me.dalnedex.swardrobe.menu.wardrobemenu;

import java.util.ArrayList;
import java.util.List;

import me.dalnedex.swardrobe.Main;
import me.dalnedex.swardrobe.api.Items;
import me.dalnedex.swardrobe.files.WardrobeFile;
import me.dalnedex.swardrobe.files.langEN;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Wardrobe {
	/**
	 * Static, so it is shared by all players for the life of the class; names are only ever added
	 * here, and nothing in this class removes them.
	 */
	private static ArrayList<String> wardrobemenu = new ArrayList<String>();

	public static void onWardrobeMenu(Player player) {
		// Seeding runs when the section is absent or has too few keys, e.g. entries 0, 1 and 2
		// only gives size 3 < 4; set then overwrites name and equip_message for entries 0-3 but
		// leaves their lore keys untouched.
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
		} else {
			// The contains check keeps at most one entry per name even when the same player opens
			// the menu repeatedly.
			if(!wardrobemenu.contains(player.getName())) {
				wardrobemenu.add(player.getName());
			}
	
			// This default title is set in memory only and is not saved in this branch.
			if(!WardrobeFile.get().contains("menu_name")) {
				WardrobeFile.get().set("menu_name", "&8Wardrobe (1/1)");
			}
			// 6 rows of 9 gives slot indexes 0-53, which every slot number below must stay within.
			Inventory inv = Bukkit.createInventory(null, 6 * 9, Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("menu_name")));
			List<String> loreOfGlasses = langEN.get().getStringList("sharedItems.glass_lore");
			List<String> loreGlasses = new ArrayList<String>();
			List<String> loreOfRemoveWardrobe = WardrobeFile.get().getStringList("remove_wardrobe_lore");
			List<String> loreRemoveWardrobe = new ArrayList<String>();
			List<String> loreOfChainArmor = WardrobeFile.get().getStringList("wardrobe.list.0.chain_lore");
			List<String> loreChainArmor = new ArrayList<String>();
			List<String> loreOfGoldArmor = WardrobeFile.get().getStringList("wardrobe.list.1.gold_lore");
			List<String> loreGoldArmor = new ArrayList<String>();
			List<String> loreOfIronArmor = WardrobeFile.get().getStringList("wardrobe.list.2.iron_lore");
			List<String> loreIronArmor = new ArrayList<String>();
			List<String> loreOfDiamondArmor = WardrobeFile.get().getStringList("wardrobe.list.3.diamond_lore");
			List<String> loreDiamondArmor = new ArrayList<String>();
	
			// Wrapping getString in String.valueOf turns a missing glass name key into the text
			// "null", which the check further down replaces.
			String nameOfGlasses = String.valueOf(Main.getInstance().methodsapi.languages(String.valueOf(langEN.get().getString("sharedItems.glass_name")).replaceAll("%pName%", player.getName())));
			String nameOfRemoveWardrobe = String.valueOf(Main.getInstance().methodsapi.languages(WardrobeFile.get().getString("remove_wardrobe_name").replaceAll("%pName%", player.getName())));
			String nameOfChainArmor = String.valueOf(Main.getInstance().methodsapi.languages(WardrobeFile.get().getString("wardrobe.list.0.name").replaceAll("%pName%", player.getName())));
			String nameOfGoldArmor = String.valueOf(Main.getInstance().methodsapi.languages(WardrobeFile.get().getString("wardrobe.list.1.name").replaceAll("%pName%", player.getName())));
			String nameOfIronArmor = String.valueOf(Main.getInstance().methodsapi.languages(WardrobeFile.get().getString("wardrobe.list.2.name").replaceAll("%pName%", player.getName())));
			String nameOfDiamondArmor = String.valueOf(Main.getInstance().methodsapi.languages(WardrobeFile.get().getString("wardrobe.list.3.name").replaceAll("%pName%", player.getName())));
			// Falls back to a bare color code so the pane still gets a non-empty display name.
			if(nameOfGlasses.equalsIgnoreCase("null") || nameOfGlasses.isEmpty()) {
				nameOfGlasses = "§7";
			}
			// The border is only drawn when the glass lore list has entries, and every pane is
			// re-placed once per lore line, so the final pass carries the complete lore; a
			// NullPointerException while placing is swallowed.
			if(loreOfGlasses != null && loreOfGlasses.size() > 0) {
				for(String strLore : loreOfGlasses) {
					String lore = strLore.replaceAll("%pName%", player.getName());
					loreGlasses.add(Main.getInstance().methodsapi.colorize(lore));
					try {
						// Top row, slots 0-8.
						for (int i = 0; i <= 8; i++) {
							Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, i, inv);
						}
						// Slots 9/17, 18/26, 27/35 and 36/44 are the first and last column of rows
						// 1-4, e.g. row 2 gives 2*9 = 18 and 18+8 = 26.
						Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 9, inv);
						Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 17, inv);
						Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 18, inv);
						Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 26, inv);
						Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 27, inv);
						Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 35, inv);
						Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 36, inv);
						Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 44, inv);
						// Bottom row, slots 45-53.
						for (int i = 45; i <= 53; i++) {
							Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, i, inv);
						}
					} catch (NullPointerException e) {
						
					}
				}
			}
			
			// Each armor piece gets its own color code as a fallback, so an unnamed item still has
			// a non-empty name.
			if(nameOfChainArmor.equalsIgnoreCase("null") || nameOfChainArmor.isEmpty()) {
				nameOfChainArmor = "§1";
			}
	
			if(nameOfGoldArmor.equalsIgnoreCase("null") || nameOfGoldArmor.isEmpty()) {
				nameOfGoldArmor = "§2";
			}
	
			if(nameOfIronArmor.equalsIgnoreCase("null") || nameOfIronArmor.isEmpty()) {
				nameOfIronArmor = "§3";
			}
	
			if(nameOfDiamondArmor.equalsIgnoreCase("null") || nameOfDiamondArmor.isEmpty()) {
				nameOfDiamondArmor = "§4";
			}
	
			// Each entry reads its own lore key (chain_lore under entry 0, and so on); a missing
			// or empty list leaves the item with empty lore.
			if(loreOfChainArmor != null && loreOfChainArmor.size() > 0) {
				for(String strLore : loreOfChainArmor) {
					String lore = strLore.replaceAll("%pName%", player.getName());
					loreChainArmor.add(Main.getInstance().methodsapi.colorize(lore));
				}
			}
			try {
				// Slot 11 is row 1, column 2; the gold and iron pieces use 13 and 15 on the same
				// row, and diamond uses 30, which is row 3, column 3.
				Items.setVirtualInvItemWithLore(Material.CHAINMAIL_CHESTPLATE, (byte) 0, 1, nameOfChainArmor, loreChainArmor, 11, inv);
			} catch (NullPointerException e) { 
				
			}
	
			if(loreOfGoldArmor != null && loreOfGoldArmor.size() > 0) {
				for(String strLore : loreOfGoldArmor) {
					String lore = strLore.replaceAll("%pName%", player.getName());
					loreGoldArmor.add(Main.getInstance().methodsapi.colorize(lore));
				}
			}
			try {
				Items.setVirtualInvItemWithLore(Material.GOLD_CHESTPLATE, (byte) 0, 1, nameOfGoldArmor, loreGoldArmor, 13, inv);
			} catch (NullPointerException e) {
				
			}
	
			if(loreOfIronArmor != null && loreOfIronArmor.size() > 0) {
				for(String strLore : loreOfIronArmor) {
					String lore = strLore.replaceAll("%pName%", player.getName());
					loreIronArmor.add(Main.getInstance().methodsapi.colorize(lore));
				}
			}
			try {
				Items.setVirtualInvItemWithLore(Material.IRON_CHESTPLATE, (byte) 0, 1, nameOfIronArmor, loreIronArmor, 15, inv);
			} catch (NullPointerException e) {
				
			}
	
			if(loreOfDiamondArmor != null && loreOfDiamondArmor.size() > 0) {
				for(String strLore : loreOfDiamondArmor) {
					String lore = strLore.replaceAll("%pName%", player.getName());
					loreDiamondArmor.add(Main.getInstance().methodsapi.colorize(lore));
				}
			}
			try {
				Items.setVirtualInvItemWithLore(Material.DIAMOND_CHESTPLATE, (byte) 0, 1, nameOfDiamondArmor, loreDiamondArmor, 30, inv);
			} catch (NullPointerException e) {
				
			}
	
	
			if(nameOfRemoveWardrobe.equalsIgnoreCase("null") || nameOfRemoveWardrobe.isEmpty()) {
				nameOfRemoveWardrobe = "§7";
			}
			if(loreOfRemoveWardrobe != null && loreOfRemoveWardrobe.size() > 0) {
				for(String strLore : loreOfRemoveWardrobe) {
					String lore = strLore.replaceAll("%pName%", player.getName());
					loreRemoveWardrobe.add(Main.getInstance().methodsapi.colorize(lore));
					if(!WardrobeFile.get().contains("remove_wardrobe_lore")) {
						loreRemoveWardrobe.add("§7");
					}
				}
			} 
			// Slot 40 is row 4, column 4. Unlike the armor items, this call is not wrapped in a
			// try, so a NullPointerException here propagates and the menu is never opened.
			Items.setVirtualInvItemWithLore(Material.STAINED_GLASS, (byte) 14, 1, nameOfRemoveWardrobe, loreRemoveWardrobe, 40, inv);
			
			// Opening comes last so the player sees the inventory with every slot already filled.
			player.openInventory(inv);
		}
	}

	/**
	 * Returns the live shared list rather than a copy, so any change a caller makes affects what
	 * this class sees on later opens.
	 */
	public static ArrayList<String> getWardrobeMenuList() {
		return wardrobemenu;
	}
}
