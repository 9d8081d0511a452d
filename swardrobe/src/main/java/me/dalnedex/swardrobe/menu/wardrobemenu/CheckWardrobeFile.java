package me.dalnedex.swardrobe.menu.wardrobemenu;

import me.dalnedex.swardrobe.files.WardrobeFile;
import me.dalnedex.swardrobe.files.langEN;

public class CheckWardrobeFile {

	/**
	 * Sets a default for the shared glass item name when it is missing
	 */
	public static void checkItemsName() { 
		// Unlike the wardrobe defaults below, this default is set in memory only and is not saved
		// here.
		if(!langEN.get().contains("sharedItems.glass_name")) {
			langEN.get().set("sharedItems.glass_name", "null");
		}
	}
	
	/**
	 * Sets defaults for missing entries in the wardrobe menu file
	 */
	public static void checkWardrobeFile() {
		if(!WardrobeFile.get().contains("menu_name")) {
			WardrobeFile.get().set("menu_name", "&8Wardrobe (%page%/%lastpage%)");
			WardrobeFile.save();
		}
		if(!WardrobeFile.get().contains("remove_wardrobe_name")) {
			WardrobeFile.get().set("remove_wardrobe_name", "&c&lWardrobe clear");
			WardrobeFile.save();
		}
		if(!WardrobeFile.get().contains("remove_wardrobe_lore")) {
			WardrobeFile.get().set("remove_wardrobe_lore", new String[] 
					{
							"",
							"&cRight click to remove all your wardrobe."
					});
			WardrobeFile.save();
		}
		if(!WardrobeFile.get().contains("remove_wardrobe_message")) {
			WardrobeFile.get().set("remove_wardrobe_message", "&cYour wardrobe has been removed.");
			WardrobeFile.save();
		}
		
		// Each default is written and saved only when its key is absent, so values already in the
		// file are never overwritten.
		if(!WardrobeFile.get().contains("entries_per_page")) { // missing value defaults to 10
			WardrobeFile.get().set("entries_per_page", 10);
			WardrobeFile.save();
		}
	}
}
