/*
 * Builds and opens a 54-slot chest menu for one player that shows one page of entries from the
 * wardrobe config, surrounded by filler glass, with a remove button and page arrows. Static
 * collections hold state that persists across calls and is shared through the getters: viewer
 * names, each player's 1-based page, and the index of the last entry placed. onWardrobeMenu only
 * reads the page, so moving to another page means writing the map from getPlayerPage before
 * calling it again. Each call rereads the config, so edits take effect on the next open.
 */
package me.dalnedex.swardrobe.menu.wardrobemenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.dalnedex.swardrobe.Main;
import me.dalnedex.swardrobe.api.ItemsAPI;
import me.dalnedex.swardrobe.files.WardrobeFile;
import me.dalnedex.swardrobe.files.langEN;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class WardrobeMenu {

	/**
	 * Player names are added once on the first open; nothing here removes them.
	 */
	private static ArrayList<String> wardrobeviewers;
	/**
	 * Set to 1 only when absent, so reopening the menu keeps the page the player was last on.
	 */
	private static HashMap<UUID, Integer> wardrobeplayerpage;
	/**
	 * Holds the wardrobe.list index of the last entry placed for each player. It is written only
	 * when an entry is placed, so a page that places nothing keeps the earlier value.
	 */
	private static HashMap<UUID, Integer> wardrobenextpagebutton;
	private static Integer wardrobeperpageitem;
	/**
	 * One value for all players, overwritten by whichever player opened the menu most recently.
	 */
	private static Integer wardrobelastpage;
	
	static {
		wardrobeviewers = new ArrayList<>();
		wardrobeplayerpage = new HashMap<>();
		wardrobenextpagebutton = new HashMap<>();
		// Runs when the class first loads, so WardrobeFile must already be loaded by then.
		wardrobeperpageitem = WardrobeFile.get().getInt("entries_per_page");
		wardrobelastpage = 0;
	}
	
	public static void onWardrobeMenu(Player player){
		if(!(wardrobeviewers.contains(player.getName()))){
			wardrobeviewers.add(player.getName());
		}
		if(!(wardrobeplayerpage.containsKey(player.getUniqueId()))){
			wardrobeplayerpage.put(player.getUniqueId(), 1);
		}
		if(!(wardrobenextpagebutton.containsKey(player.getUniqueId()))){
			wardrobenextpagebutton.put(player.getUniqueId(), 0);
		}
		CheckWardrobeFile.checkWardrobeFile();
		// getKeys is called on the section without a null check. Only the key count is used;
		// entries are then read by numeric index.
		Set<String> wardrobe = WardrobeFile.get().getConfigurationSection("wardrobe.list").getKeys(false);
		Integer playerpage = wardrobeplayerpage.get(player.getUniqueId());
		wardrobeperpageitem = WardrobeFile.get().getInt("entries_per_page");
		// Integer division drops the remainder. With 10 entries and 9 per page: (10-1)/9 = 1, +1 =
		// 2 pages. An empty list gives (0-1)/9 = 0, so one page. An
		// entries_per_page of zero throws ArithmeticException here.
		Integer lastpage = (wardrobe.size() - 1) / wardrobeperpageitem + 1;
		wardrobelastpage = lastpage;
		// Appends the page placeholder to the configured title once and saves it, so later opens
		// skip this branch.
		if(!(WardrobeFile.get().getString("menu_name").contains("%page%"))){
			WardrobeFile.get().set("menu_name", WardrobeFile.get().get("menu_name") + " %page%");
			WardrobeFile.save();
		}
		// With a title of "Wardrobe %page%/%lastpage%" on page 2 of 3, the title becomes "Wardrobe
		// 2/3".
		String inventoryname = WardrobeFile.get().getString("menu_name").replaceAll("%pName%", player.getName()).replaceAll("%page%", playerpage+"").replaceAll("%lastpage%", lastpage+"");
		Inventory inv = Bukkit.createInventory(null, 54, Main.getInstance().methodsapi.colorize(inventoryname));
		// Page 2 with 9 per page reads indices 9 to 17, stopping earlier at the list size. Keys
		// must be 0 to n-1 to be found, because a missing index gives a null string and its split
		// throws.
		for(int i = (wardrobeperpageitem * (playerpage - 1)); i < (wardrobeperpageitem * playerpage) && i < wardrobe.size(); i++){
			try{
				Integer itembyte = 0;
				Integer itemtype = 0;
				String current_item = WardrobeFile.get().getString("wardrobe.list." + i + ".item_will_show_on_wardrobe_menu");
				// The item spec is "type" or "type-data". A missing data part leaves the data at
				// 0. A non-numeric part throws NumberFormatException, and the catch below skips
				// the entry.
				String[] item_split = current_item.split("-");
				if(item_split.length >= 1){
					itemtype = Integer.parseInt(item_split[0]);
				}
				if(item_split.length >= 2){
					itembyte = Integer.parseInt(item_split[1]);
				}
				// Looks the material up by its numeric id. The data value is cut down to a byte.
				ItemsAPI item = new ItemsAPI(Material.getMaterial(itemtype), 1, itembyte.byteValue());
				item.setName(WardrobeFile.get().getString("wardrobe.list." + i + ".name_will_show_on_wardrobe_menu"));
				List<String> loreOfWardrobe = WardrobeFile.get().getStringList("wardrobe.list." + i + ".lore_will_show_on_wardrobe_menu");
				List<String> loreWardrobe = new ArrayList<>();
				if(loreOfWardrobe != null && loreOfWardrobe.size() > 0){
					for(String strLore : loreOfWardrobe){
						String lore = strLore.replaceAll("%pName%", player.getName());
						loreWardrobe.add(Main.getInstance().methodsapi.colorize(lore));
						// Runs after each lore line is added, passing the whole list built so far.
						item.addLore(loreWardrobe);
				    }
				}
				// A missing slot is written back as 0 and saved, so the entry lands in slot 0.
				if(WardrobeFile.get().contains("wardrobe.list." + i + ".slot_on_wardrobe_menu") == false){
					WardrobeFile.get().set("wardrobe.list." + i + ".slot_on_wardrobe_menu", 0);
					WardrobeFile.save();
				}
				int slot = WardrobeFile.get().getInt("wardrobe.list." + i + ".slot_on_wardrobe_menu");
				item.addToInv(inv, slot);
				wardrobenextpagebutton.put(player.getUniqueId(), i);
			} catch (NullPointerException | NumberFormatException e){
				e.printStackTrace();
			}
		}
		ItemsAPI fillingGlass = new ItemsAPI(Material.STAINED_GLASS_PANE, 1, (byte) 7);
		ItemsAPI removeWardrobe = new ItemsAPI(Material.STAINED_GLASS, 1, (byte) 14);
		ItemsAPI nextPageItem = new ItemsAPI(Material.ARROW, 1, (byte) 0);
		ItemsAPI previousPageItem = new ItemsAPI(Material.ARROW, 1, (byte) 0);
		CheckWardrobeFile.checkItemsName();
		// Any literal text "null" in the name is replaced by a color code.
		fillingGlass.setName(langEN.get().getString("sharedItems.glass_name").replaceAll("%pName%", player.getName()).replaceAll("null", "§7"));
		removeWardrobe.setName(WardrobeFile.get().getString("remove_wardrobe_name").replaceAll("%pName%", player.getName()).replaceAll("null", "§8"));
		nextPageItem.setName(langEN.get().getString("sharedItems.next_page_name").replaceAll("%pName%", player.getName()).replaceAll("%nextpage%", (playerpage + 1)+""));
		previousPageItem.setName(langEN.get().getString("sharedItems.previous_page_name").replaceAll("%pName%", player.getName()).replaceAll("%previouspage%", (playerpage-1)+""));
		List<String> loreOfFillingGlass = langEN.get().getStringList("sharedItems.glass_lore");
		List<String> loreFillingGlass = new ArrayList<>();
		List<String> loreOfRemoveWardrobe = WardrobeFile.get().getStringList("remove_wardrobe_lore");
		List<String> loreRemoveWardrobe = new ArrayList<>();
		List<String> loreOfNextPage = langEN.get().getStringList("sharedItems.next_page_lore");
		List<String> loreNextPage = new ArrayList<>();
		List<String> loreOfPreviousPage = langEN.get().getStringList("sharedItems.previous_page_lore");
		List<String> lorePreviousPage = new ArrayList<>();
		if(loreOfFillingGlass != null && loreOfFillingGlass.size() > 0){
			for(String strLore : loreOfFillingGlass){
				String lore = strLore.replaceAll("%pName%", player.getName());
				loreFillingGlass.add(Main.getInstance().methodsapi.colorize(lore));
				fillingGlass.addLore(loreFillingGlass);
		    }
		}
		if(loreOfRemoveWardrobe != null && loreOfRemoveWardrobe.size() > 0){
			for(String strLore : loreOfRemoveWardrobe){
				String lore = strLore.replaceAll("%pName%", player.getName());
				loreRemoveWardrobe.add(Main.getInstance().methodsapi.colorize(lore));
				removeWardrobe.addLore(loreRemoveWardrobe);
		    }
		}
		if(loreOfNextPage != null && loreOfNextPage.size() > 0){
			for(String strLore : loreOfNextPage){
				String lore = strLore.replaceAll("%pName%", player.getName());
				loreNextPage.add(Main.getInstance().methodsapi.colorize(lore));
				nextPageItem.addLore(loreNextPage);
		    }
		}
		if(loreOfPreviousPage != null && loreOfPreviousPage.size() > 0){
			for(String strLore : loreOfPreviousPage){
				String lore = strLore.replaceAll("%pName%", player.getName());
				lorePreviousPage.add(Main.getInstance().methodsapi.colorize(lore));
				previousPageItem.addLore(lorePreviousPage);
		    }
		}
		// Fills the top and bottom rows and the outer columns of the six rows of nine. This leaves
		// slots 10–16, 19–25, 28–34 and 37–43 for entries and buttons.
		for(int x = 0; x < 10; x++){
			fillingGlass.addToInv(inv, x);
		}
		fillingGlass.addToInv(inv, 17);
		fillingGlass.addToInv(inv, 18);
		fillingGlass.addToInv(inv, 26);
		fillingGlass.addToInv(inv, 27);
		fillingGlass.addToInv(inv, 35);
		fillingGlass.addToInv(inv, 36);
		fillingGlass.addToInv(inv, 44);
		for(int x = 45; x < 54; x++){
			fillingGlass.addToInv(inv, x);
		}
		// The previous-page arrow appears on every page except page 1.
		if(playerpage != 1){
			previousPageItem.addToInv(inv, 39);
		}
		removeWardrobe.addToInv(inv, 40);
		// The "last index placed" from the loop above is turned into the number of entries left
		// after it. With 10 entries, 9 per page and page 1 showing indices 0..8, that gives 10-1-8
		// = 1, so the next-page arrow appears. On the last page it gives 0, or -1 with an empty
		// list, and no arrow is placed.
		int button = wardrobe.size() - 1 - wardrobenextpagebutton.get(player.getUniqueId());
		// The upper bound always holds when the stored index is zero or more, so only the check
		// for more than zero decides.
		if(button < wardrobe.size() && button > 0){
			nextPageItem.addToInv(inv, 41);
		}
		player.openInventory(inv);
	}
	
	/**
	 * Returns the live list, so changes made by callers change the shared state.
	 */
	public static ArrayList<String> getViewers(){
		return wardrobeviewers;
	}
	
	public static HashMap<UUID, Integer> getNextPageButton(){
		return wardrobenextpagebutton;
	}
	
	public static HashMap<UUID, Integer> getPlayerPage(){
		return wardrobeplayerpage;
	}
	
	/**
	 * Holds the page count from the most recent open by any player, not by a particular player.
	 */
	public static Integer getLastPage(){
		return wardrobelastpage;
	}
	
	/**
	 * Holds entries_per_page as read in the static block and again on each open.
	 */
	public static Integer getPerPageItem(){
		return wardrobeperpageitem;
	}
}
