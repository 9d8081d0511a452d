/*
 * Builds and opens a 54-slot paged chest menu of the hats defined in the hats config for one
 * player. If no hat list exists, onHatMenu seeds a sample hat and stops. Otherwise it registers
 * the player in three static collections and draws a glass border. It then fills the hats for the
 * player's current page and places the previous, next and remove-hat buttons in the last inner row
 * before opening the inventory. The page map, next-button map, name list and last page count are
 * static and shared through the getters, so other code can change a player's page and call
 * onHatMenu again to render it.
 */
package me.dalnedex.swardrobe.menu.hatmenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.dalnedex.swardrobe.Main;
import me.dalnedex.swardrobe.api.Items;
import me.dalnedex.swardrobe.files.HatsFile;
import me.dalnedex.swardrobe.files.langEN;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Hats {
	
	/**
	 * Current page per player, keyed by UUID. onHatMenu only sets it to 1 on first use and
	 * otherwise reads it, so page changes must come through getPlayerPage.
	 */
	private static HashMap<UUID, Integer> page = new HashMap<>();
	/**
	 * Names of players who have opened the menu. Each name is added once, and this class never
	 * removes one.
	 */
	private static ArrayList<String> hatsmenu = new ArrayList<>();
	/**
	 * Config index of the last hat placed on each player's most recent render, used to decide
	 * whether a next-page arrow is shown. It keeps its old value when a render places no hat.
	 */
	private static HashMap<UUID, Integer> nextpagebutton = new HashMap<>();
	/**
	 * When the border is drawn, 21 hats fill three rows of seven inner slots (10-16, 19-25 and
	 * 28-34), leaving the fourth inner row for the buttons.
	 */
	private static Integer perPageItem = 21;
	/**
	 * Page count from the latest render of any player, not per player. It stays 0 until onHatMenu
	 * first gets past the seeding step.
	 */
	private static Integer lastpage = 0;
	
	@SuppressWarnings("deprecation")
	public static void onHatMenu(Player player) {
		// With no hat list, a sample hat is written into the loaded config and the method returns
		// without opening a menu, so the player must call it again to see that hat.
		if(HatsFile.get().getConfigurationSection("hatlist.items") == null) {
			HatsFile.get().set("hatlist.items.0.material", 314 /* golden helmet */);
			HatsFile.get().set("hatlist.items.0.name", "&eKing hat of &6%pName%");
			HatsFile.get().set("hatlist.items.0.lore", new String[] { "&3Right click to equip the &eKing &3hat!" });
			HatsFile.get().set("hatlist.items.0.enchants", new String[] { "PROTECTION_ENVIRONMENTAL:1" });
			player.sendMessage("§cHats not found, for test a new hat has been added.. You'll not see this hat on hats.yml!");
			if(player.isOp()) {
				player.sendMessage("§4You need add more hats on hats.yml to it work.");
			}
			return;
		}
		
		// These first-time entries must exist before the page lookup and the next-button read
		// further down, which unbox the stored values.
		if(!nextpagebutton.containsKey(player.getUniqueId())) {
			nextpagebutton.put(player.getUniqueId(), 0);
		}
		
		if(!hatsmenu.contains(player.getName())) {
			hatsmenu.add(player.getName());
		}
		
		if(!page.containsKey(player.getUniqueId())) {
			page.put(player.getUniqueId(), 1);
		}
		
		if(!HatsFile.get().contains("menu_name")) {
			HatsFile.get().set("menu_name", "&8Hats (%page%/%lastpage%)");
		}
		
		// Keys are only counted here. Hats are then read by loop index, so every hat shows only if
		// entries are keyed 0, 1, 2 and so on with no gaps.
		Set<String> hats = HatsFile.get().getConfigurationSection("hatlist.items").getKeys(false);
		Integer playerPage = page.get(player.getUniqueId());
		// Integer division drops the remainder. For example, 21 hats give (20/21)+1 = 1 page, 22
		// hats give (21/21)+1 = 2 pages, and 0 hats give (-1/21)+1 = 1.
		Integer lastPage = (hats.size() - 1) / perPageItem + 1;
		lastpage = lastPage;
		
		Inventory inv = Bukkit.createInventory(null, 54, Main.getInstance().methodsapi.colorize(HatsFile.get().getString("menu_name").replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage+"").replaceAll("%lastpage%", lastPage+"")));
		
		List<String> loreOfGlasses = langEN.get().getStringList("sharedItems.glass_lore");
		List<String> loreGlasses = new ArrayList<String>();
		
		List<String> loreOfRemoveHat = HatsFile.get().getStringList("remove_hat_lore");
		List<String> loreRemoveHat = new ArrayList<String>();
		
		List<String> loreOfPreviousPage = langEN.get().getStringList("sharedItems.previous_page_lore");
		List<String> lorePreviousPage = new ArrayList<String>();
		
		List<String> loreOfNextPage = langEN.get().getStringList("sharedItems.next_page_lore");
		List<String> loreNextPage = new ArrayList<String>();
		
		// String.valueOf turns a missing language entry into the text "null" before replaceAll.
		// The checks below treat that text, or an empty name, as absent and fall back to a bare
		// color code.
		String nameOfGlasses = String.valueOf(Main.getInstance().methodsapi.languages(String.valueOf(langEN.get().getString("sharedItems.glass_name")).replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage+"")));
		String nameOfRemoveHat = String.valueOf(Main.getInstance().methodsapi.languages(HatsFile.get().getString("remove_hat_name").replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage+"")));
		String nameOfPreviousPage = String.valueOf(Main.getInstance().methodsapi.languages(String.valueOf(langEN.get().getString("sharedItems.previous_page_name")).replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage+"").replaceAll("%previouspage%", (playerPage - 1)+"")));
		String nameOfNextPage = String.valueOf(Main.getInstance().methodsapi.languages(String.valueOf(langEN.get().getString("sharedItems.next_page_name")).replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage+"").replaceAll("%nextpage%", (playerPage + 1)+"")));
		
		if(nameOfGlasses.equalsIgnoreCase("null") || nameOfGlasses.isEmpty()) {
			nameOfGlasses = "§7";
		}
		
		// The border is redrawn once per lore line with the lore collected so far, so the last
		// pass leaves every pane with the full lore. With no lore lines configured, no border is
		// drawn and hats start from slot 0.
		if(loreOfGlasses != null && loreOfGlasses.size() > 0) {
			for(String strLore : loreOfGlasses) {
				String lore = strLore.replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage+"");
				loreGlasses.add(Main.getInstance().methodsapi.colorize(lore));
				
				// Gray glass border around the menu
				try {
					for(int i = 0; i < 9; i++) {
						Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, i, inv);
					}
					
					// Left and right edges of rows two to five: slots 9/17, 18/26, 27/35 and
					// 36/44.
					Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 9, inv);
					Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 17, inv);
					
					Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 18, inv);
					Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 26, inv);
					
					Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 27, inv);
					Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 35, inv);
					
					Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 36, inv);
					Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, 44, inv);
					
					for(int i = 45; i < 54; i++) {
						Items.setVirtualInvItemWithLore(Material.STAINED_GLASS_PANE, (byte) 7, 1, nameOfGlasses, loreGlasses, i, inv);
					}
				} catch(NullPointerException e) {
					continue;
				}
			}
		}
		
		// Walks this page's config indices, e.g. page 2 covers 21 to 41, stopping early at the hat
		// count. addItem puts each hat in the first empty slot, which with the border in place
		// means the inner slots in reading order.
		for(int i = perPageItem * (playerPage - 1); i < perPageItem * playerPage && i < hats.size(); i++) {
			try {
			
			List<String> loreOfHats = HatsFile.get().getStringList("hatlist.items." + i + ".lore");
			List<String> loreHats = new ArrayList<String>();
			
			List<String> enchantmentList = HatsFile.get().getStringList("hatlist.items." + i + ".enchants");
			
			Integer item_byte = 0;
			Integer item_type = 0;
			
			// Material is stored as "id" or "id-data"
			String current_item = HatsFile.get().getString("hatlist.items." + i + ".material");
			// For "5-3" the type is 5 and the data is 3. With no dash the data stays 0, and a
			// non-numeric part throws NumberFormatException, so the outer catch skips that hat.
			String[] item_split = current_item.split("-");
			
			if(item_split.length >= 1) {
				item_type = Integer.parseInt(item_split[0]);
			}
			
			if(item_split.length >= 2) {
				item_byte = Integer.parseInt(item_split[1]);
			}
			
			ItemStack item = new ItemStack(Material.getMaterial(item_type), 1, item_byte.byteValue());
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(Main.getInstance().methodsapi.colorize(HatsFile.get().getString("hatlist.items." + i + ".name").replaceAll("%pName%", player.getName())));
			if(loreOfHats != null && loreOfHats.size() > 0) {
				for(String strLore : loreOfHats) {
					String line = strLore.replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage+"");
					loreHats.add(Main.getInstance().methodsapi.colorize(line));
					// Set on every pass with the growing list, so the meta ends up holding all
					// lore lines.
					meta.setLore(loreHats);
				}
			}
			if(enchantmentList != null && enchantmentList.size() > 0) {
				if(HatsFile.get().contains("hatlist.items." + i + ".enchants")) {
					// Each entry is "NAME:level", e.g. "DURABILITY:3", and the true argument
					// allows levels above the normal maximum. An entry that throws one of the
					// caught exceptions is skipped alone, and the hat keeps its other
					// enchantments.
					for(int enchants = 0; enchants < enchantmentList.size(); enchants++) {
						try {
							String str = enchantmentList.get(enchants);
							String[] enchantmentSplit = str.split(":");
							
							Enchantment enchant = Enchantment.getByName(enchantmentSplit[0].toUpperCase());
							Integer enchantLevel = Integer.parseInt(enchantmentSplit[1]);
							
							meta.addEnchant(enchant, enchantLevel, true);
						} catch(NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
							continue;
						}
					}
				}
			}
			item.setItemMeta(meta);
			inv.addItem(item);
			
			// Recorded only after the hat is added, so a hat skipped by the catch does not move
			// this marker.
			nextpagebutton.put(player.getUniqueId(), i);
			
			} catch(NullPointerException | NumberFormatException e) {
				continue;
			}
		}
		
		// The previous arrow appears on every page after the first.
		if(playerPage != 1) {
			if(nameOfPreviousPage.equalsIgnoreCase("null") || nameOfPreviousPage.isEmpty()) {
				nameOfPreviousPage = "§2";
			}
			
			if(loreOfPreviousPage != null && loreOfPreviousPage.size() > 0) {
				for(String strLore : loreOfPreviousPage) {
					String lore = strLore.replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage+"");
					lorePreviousPage.add(Main.getInstance().methodsapi.colorize(lore));
					
					if(!langEN.get().contains("sharedItems.previous_page_lore")) {
						lorePreviousPage.add("§7");
					}
				}
			}
					
			Items.setVirtualInvItemWithLore(Material.ARROW, (byte) 0, 1, nameOfPreviousPage, lorePreviousPage, 39, inv);
		}
		
		// Counts the hats after the last one placed. With 30 hats, page 1 ends at index 20, giving
		// 29 - 20 = 9 and a next arrow; page 2 ends at 29, giving 0, so the last page has none.
		int button = (hats.size() - 1) - nextpagebutton.get(player.getUniqueId());
		
		if(button < hats.size() && button != 0) {
			if(nameOfNextPage.equalsIgnoreCase("null") || nameOfNextPage.isEmpty()) {
				nameOfNextPage = "§1";
			}
			
			if(loreNextPage != null && loreOfNextPage.size() > 0) {
				for(String strLore : loreOfNextPage) {
					String lore = strLore.replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage+"");
					loreNextPage.add(Main.getInstance().methodsapi.colorize(lore));
					
					if(!langEN.get().contains("sharedItems.next_page_lore")) {
						loreNextPage.add("§7");
					}
				}
			}
					
			Items.setVirtualInvItemWithLore(Material.ARROW, (byte) 0, 1, nameOfNextPage, loreNextPage, 41, inv);
		}
		
		if(nameOfRemoveHat.equalsIgnoreCase("null") || nameOfRemoveHat.isEmpty()) {
			nameOfRemoveHat = "§7";
		}
		
		if(loreOfRemoveHat != null && loreOfRemoveHat.size() > 0) {
			for(String strLore : loreOfRemoveHat) {
				String lore = strLore.replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage+"");
				loreRemoveHat.add(Main.getInstance().methodsapi.colorize(lore));
				
				if(!HatsFile.get().contains("remove_hat_lore")) {
					loreRemoveHat.add("§7");
				}
				
			}
		}
		
		// The remove-hat button is placed on every page, between the arrow slots 39 and 41.
		Items.setVirtualInvItemWithLore(Material.STAINED_GLASS, (byte) 14, 1, nameOfRemoveHat, loreRemoveHat, 40, inv);
		
		player.openInventory(inv);
	}
	
	/**
	 * Reflects whichever player rendered last, since the field is shared.
	 */
	public static Integer getLastPage() {
		return lastpage;
	}
	
	public static Integer getPerPageItem() {
		return perPageItem;
	}
	
	/**
	 * Returns the live map, not a copy, so a caller's page change takes effect on the next
	 * onHatMenu call. Nothing here keeps a page within 1 to the last page.
	 */
	public static HashMap<UUID, Integer> getPlayerPage() {
		return page;
	}
	
	/**
	 * Live map as well, so any caller's edits change the next-arrow decision.
	 */
	public static HashMap<UUID, Integer> getNextPageButton() {
		return nextpagebutton;
	}
	
	public static ArrayList<String> getHatsMenuList() {
		return hatsmenu;
	}
}
