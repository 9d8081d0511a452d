/*
 * Builds and opens the 54-slot add-hat menu for one player, reading each button's name and lore
 * from the language file and putting the player's name in for %pName%. Every slot except 22 gets a
 * filler, a button or the permission toggle, which leaves 22 as the place for the hat item, framed
 * by red panes. AdminEvents recognises the menu and its buttons by rebuilding these same strings,
 * so any change to how a title or name is built here must be matched there. Each opening player's
 * name is also kept in a static list returned by getAdminMenuList.
 */
package me.dalnedex.swardrobe.menu.adminmenu;

import java.util.ArrayList;
import java.util.List;

import me.dalnedex.swardrobe.Main;
import me.dalnedex.swardrobe.api.ItemsAPI;
import me.dalnedex.swardrobe.files.langEN;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class AdminMenu {
	/**
	 * Names of players who have opened the menu. Each name is added at most once, and this class
	 * never removes any.
	 */
	private static ArrayList<String> adminmenu = new ArrayList<String>();
	
	public static void onAdminMenu(Player player) {
		if (!adminmenu.contains(player.getName())) adminmenu.add(player.getName());
		// A missing title key is given a default in the loaded language config before use, because
		// both this inventory's title and AdminEvents' title check read that key.
		if (!langEN.get().contains("addhatmenu.menu_name")) langEN.get().set("addhatmenu.menu_name", "&8Admin menu");
		// 54 slots make six rows of nine. Slot numbers below count left to right, top to bottom,
		// from 0.
		Inventory inv = Bukkit.createInventory(null, 54, Main.getInstance().methodsapi.colorize(langEN.get().getString("addhatmenu.menu_name").replaceAll("%pName%", player.getName())));
		ItemsAPI fillingGlass = new ItemsAPI(Material.STAINED_GLASS_PANE, 1, (byte) 7);
		ItemsAPI fillingGlassRed = new ItemsAPI(Material.STAINED_GLASS_PANE, 1, (byte) 14);
		ItemsAPI fillingBars = new ItemsAPI(Material.IRON_FENCE, 1, (byte) 0);
		ItemsAPI saveItem = new ItemsAPI(Material.CHEST, 1, (byte) 0);
		// Cancel and the permission toggle both use data-14 wool, so they are told apart only by
		// name. The toggle always opens on no-permission.
		ItemsAPI cancelItem = new ItemsAPI(Material.WOOL, 1, (byte) 14);
		ItemsAPI permission = new ItemsAPI(Material.WOOL, 1, (byte) 14);
		
		// Each name goes through the same "null" replacement that AdminEvents applies when
		// comparing, so the names match on click.
		fillingGlass.setName(langEN.get().getString("addhatmenu.filling_items_name").replaceAll("%pName%", player.getName()).replaceAll("null", "§7"));
		fillingGlassRed.setName(langEN.get().getString("addhatmenu.filling_items_name").replaceAll("%pName%", player.getName()).replaceAll("null", "§7"));
		fillingBars.setName(langEN.get().getString("addhatmenu.filling_items_name").replaceAll("%pName%", player.getName()).replaceAll("null", "§7"));
		saveItem.setName(langEN.get().getString("addhatmenu.save_hat_name").replaceAll("%pName%", player.getName()).replaceAll("null", "§9"));
		cancelItem.setName(langEN.get().getString("addhatmenu.cancel_name").replaceAll("%pName%", player.getName()).replaceAll("null", "§8"));
		permission.setName(langEN.get().getString("addhatmenu.no_permission_name").replaceAll("%pName%", player.getName()).replaceAll("null", "§8"));
		
		List<String> loreOfFillingItems = langEN.get().getStringList("addhatmenu.filling_items_lore");
		List<String> loreFillingItems = new ArrayList<String>();
		List<String> loreOfSaveHat = langEN.get().getStringList("addhatmenu.save_hat_lore");
		List<String> loreSaveHat = new ArrayList<String>();
		List<String> loreOfCancel = langEN.get().getStringList("addhatmenu.cancel_lore");
		List<String> loreCancel = new ArrayList<String>();
		List<String> loreOfPermission = langEN.get().getStringList("addhatmenu.no_permission_lore");
		List<String> lorePermission = new ArrayList<String>();
		
		// Each lore line gets %pName% filled in and is colourised. An empty or missing list leaves
		// the item with no lore added.
		if (loreOfFillingItems != null && loreOfFillingItems.size() > 0) {
			for (String strLore : loreOfFillingItems) {
				String lore = strLore.replaceAll("%pName%", player.getName());
				loreFillingItems.add(Main.getInstance().methodsapi.colorize(lore));
				fillingGlass.addLore(loreFillingItems);
				fillingGlassRed.addLore(loreFillingItems);
				fillingBars.addLore(loreFillingItems);
			}
		}
		if (loreOfSaveHat != null && loreOfSaveHat.size() > 0) {
			for (String strLore : loreOfSaveHat) {
				String lore = strLore.replaceAll("%pName%", player.getName());
				loreSaveHat.add(Main.getInstance().methodsapi.colorize(lore));
				saveItem.addLore(loreSaveHat);
			}
		}
		if (loreOfCancel != null && loreOfCancel.size() > 0) {
			for (String strLore : loreOfCancel) {
				String lore = strLore.replaceAll("%pName%", player.getName());
				loreCancel.add(Main.getInstance().methodsapi.colorize(lore));
				cancelItem.addLore(loreCancel);
			}
		}
		if (loreOfPermission != null && loreOfPermission.size() > 0) {
			for (String strLore : loreOfPermission) {
				String lore = strLore.replaceAll("%pName%", player.getName());
				lorePermission.add(Main.getInstance().methodsapi.colorize(lore));
				permission.addLore(lorePermission);
			}
		}
		// Slots 0 to 9 cover the top row and the first slot of the second row.
		for (int x = 0; x < 10; x++) fillingGlass.addToInv(inv, x);
		fillingGlass.addToInv(inv, 17);
		fillingGlass.addToInv(inv, 18);
		fillingGlass.addToInv(inv, 19);
		fillingGlass.addToInv(inv, 20);
		fillingGlass.addToInv(inv, 24);
		fillingGlass.addToInv(inv, 25);
		fillingGlass.addToInv(inv, 26);
		fillingGlass.addToInv(inv, 27);
		fillingGlass.addToInv(inv, 35);
		fillingGlass.addToInv(inv, 36);
		fillingGlass.addToInv(inv, 44);
		// The red panes sit above, left of, right of and below slot 22 (13, 21, 23 and 31),
		// marking the one slot left empty for the hat.
		fillingGlassRed.addToInv(inv, 13);
		fillingGlassRed.addToInv(inv, 21);
		fillingGlassRed.addToInv(inv, 23);
		fillingGlassRed.addToInv(inv, 31);		
		for (int x = 45; x < 54; x++) fillingGlass.addToInv(inv, x);
		
		// Iron bars fill rows two, four and five, except the edge slots and the centre column.
		fillingBars.addToInv(inv, 10);
		fillingBars.addToInv(inv, 11);
		fillingBars.addToInv(inv, 12);
		fillingBars.addToInv(inv, 14);
		fillingBars.addToInv(inv, 15);
		fillingBars.addToInv(inv, 16);
		fillingBars.addToInv(inv, 28);
		fillingBars.addToInv(inv, 29);
		fillingBars.addToInv(inv, 30);
		fillingBars.addToInv(inv, 32);
		fillingBars.addToInv(inv, 33);
		fillingBars.addToInv(inv, 34);
		fillingBars.addToInv(inv, 37);
		fillingBars.addToInv(inv, 38);
		fillingBars.addToInv(inv, 39);
		fillingBars.addToInv(inv, 41);
		fillingBars.addToInv(inv, 42);
		fillingBars.addToInv(inv, 43);
		// Save and cancel sit in the bottom row either side of its middle slot 49. The toggle
		// takes slot 40, the same slot AdminEvents uses when it swaps the toggle.
		saveItem.addToInv(inv, 48);
		cancelItem.addToInv(inv, 50);
		permission.addToInv(inv, 40);
		player.openInventory(inv);
	}
	public static ArrayList<String> getAdminMenuList() {
		return adminmenu;
	}
}
