/*
 * Handles Bukkit events for the wardrobe menu and for wardrobe armour the player carries. A click
 * inside the menu (recognised by a title rebuilt from menu_name, the player's page and the last
 * page) either equips a configured entry's armour, clears all armour, or moves between pages. The
 * page and next-page values live in maps held by WardrobeMenu, and closing the menu removes both
 * of the player's entries. Two HIGH-priority handlers stop inventory clicks and drops on items
 * whose display name matches any entry's armour name, when the related config switch is on.
 */
package me.dalnedex.swardrobe.menu.wardrobemenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.dalnedex.swardrobe.Main;
import me.dalnedex.swardrobe.api.ItemsAPI;
import me.dalnedex.swardrobe.files.ConfigFile;
import me.dalnedex.swardrobe.files.WardrobeFile;
import me.dalnedex.swardrobe.files.langEN;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Entries are read by index, as "wardrobe.list.0", "wardrobe.list.1" and so on, so every loop here
 * assumes the list keys are consecutive integers starting at 0.
 */
public class WardrobeListeners implements Listener {
	
	/**
	 * This is used to run the event for wardrobe menu when a player click on any item inside the wardrobe menu.
	 * @param event
	 */
	@EventHandler
	public void onWardrobeClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		Inventory inv = event.getInventory();

		// Null when the player has no page entry; string concatenation then writes the text "null"
		// into the rebuilt title.
		Integer playerpage = WardrobeMenu.getPlayerPage().get(player.getUniqueId());
		// With no wardrobe list configured the handler returns before the title check, so menu
		// clicks are not cancelled either.
		if(WardrobeFile.get().getConfigurationSection("wardrobe.list") == null) {
			return;
		}
		// Only the key count is used; it bounds the entry indices that are read.
		Set<String> wardrobe = WardrobeFile.get().getConfigurationSection("wardrobe.list").getKeys(false);

		// The comparison below only succeeds if these values match the ones used to title the open
		// inventory; for example "&8Wardrobe (%page%/%lastpage%)" on page 2 of 3 becomes
		// "&8Wardrobe (2/3)" before colorizing.
		String inventoryname = WardrobeFile.get().getString("menu_name")
				.replaceAll("%pName%", player.getName())
				.replaceAll("%page%", playerpage + "")
				.replaceAll("%lastpage%", WardrobeMenu.getLastPage() + "");

		if(inv.getTitle().equals(Main.getInstance().methodsapi.colorize(inventoryname))) {
			// Every click in this view is cancelled, including clicks in the player's own
			// inventory below the menu, so nothing can be taken out or put in.
			event.setCancelled(true);
			
			// Empty slots carry no action.
			if(event.getCurrentItem() == null || event.getCurrentItem().getType().equals(Material.AIR)) {
				event.setCancelled(true);
				return;
			}
			// Without item meta there is no display name, so nothing below could match.
			if(!event.getCurrentItem().hasItemMeta()) {
				event.setCancelled(true);
				return;
			}

			// Only entries on the current page are scanned: with 10 per page, page 2 and 12
			// entries, i runs 10 and 11.
			for(int i = (WardrobeMenu.getPerPageItem() * (playerpage - 1)); i < (WardrobeMenu.getPerPageItem() * playerpage) && i < wardrobe.size(); i++) {
				if(WardrobeFile.get().contains("wardrobe.list." + i + ".item_will_show_on_wardrobe_menu")) {

					// A material written with no data part keeps data 0.
					Integer itembyte = 0;
					Integer itemtype = 0;
					String current_item = WardrobeFile.get().getString("wardrobe.list." + i + ".item_will_show_on_wardrobe_menu");

					// Materials are written as "id" or "id-data", for example "35-14" gives type
					// 35 with data 14. A non-numeric part makes parseInt throw, and the entry is
					// skipped, as WardrobeMenu leaves it out.
					String[] item_split = current_item.split("-");

					try {
						if(item_split.length >= 1) {
							itemtype = Integer.parseInt(item_split[0]);
						}
						if(item_split.length >= 2) {
							itembyte = Integer.parseInt(item_split[1]);
						}
					} catch (NumberFormatException e) {
						continue;
					}

					// The data value is narrowed to a byte, so only the low 8 bits are kept.
					ItemsAPI item = new ItemsAPI(Material.getMaterial(itemtype), 1, itembyte.byteValue());

					// An entry matches when material type and colorized display name both match;
					// the data value is not compared. The loop goes on after a match, so a later
					// entry on the page with the same type and name is applied over this one.
					if(event.getCurrentItem().getType().equals(item.getItemStack().getType()) && (event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list." + i + ".name_will_show_on_wardrobe_menu"))))) {

						// A missing permission is set to "null" in memory only; nothing is saved
						// here.
						if(!WardrobeFile.get().contains("wardrobe.list." + i + ".permission")) {
							WardrobeFile.get().set("wardrobe.list." + i + ".permission" , "null");
						}

						String permission = WardrobeFile.get().getString("wardrobe.list." + i + ".permission");

						// The text "null" (any case) means no permission is needed; otherwise the
						// player must hold the permission.
						if(!player.hasPermission(permission) && !permission.equalsIgnoreCase("null")) {
							if(!langEN.get().contains("nopermission")) {
								// Default message is put in memory only, so later calls find it.
								langEN.get().set("nopermission", "&cYou dont have permission.");
							}
							player.sendMessage(Main.getInstance().methodsapi.colorize(langEN.get().getString("nopermission")));
							player.closeInventory();
						}else {
							// All four armour slots are emptied first, so a piece the entry lacks
							// leaves its slot empty rather than keeping the old armour.
							player.getInventory().setHelmet(new ItemStack(Material.AIR));
							player.getInventory().setChestplate(new ItemStack(Material.AIR));
							player.getInventory().setLeggings(new ItemStack(Material.AIR));
							player.getInventory().setBoots(new ItemStack(Material.AIR));

							// Helmet
							if(WardrobeFile.get().contains("wardrobe.list." + i + ".helmet")) {

								Integer helmetbyte = 0;
								Integer helmettype = 0;
								String helmetitem = WardrobeFile.get().getString("wardrobe.list." + i + ".helmet.material");

								// Same "id-data" format as the menu item, but a non-numeric part
								// is not caught here, so NumberFormatException leaves the handler
								// after the slots were already cleared.
								String[] helmetsplit = helmetitem.split("-");

								if(helmetsplit.length >= 1) {
									helmettype = Integer.parseInt(helmetsplit[0]);
								}
								if(helmetsplit.length >= 2) {
									helmetbyte = Integer.parseInt(helmetsplit[1]);
								}

								ItemsAPI helmet = new ItemsAPI(Material.getMaterial(helmettype), 1, helmetbyte.byteValue());

								// %pName% is replaced before colorizing, so the armour name can
								// carry the wearer's name.
								if(WardrobeFile.get().contains("wardrobe.list." + i + ".helmet.name")) {
									helmet.setName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list." + i + ".helmet.name").replaceAll("%pName%", player.getName())));
								}
								if(WardrobeFile.get().contains("wardrobe.list." + i + ".helmet.lore")) {
									List<String> loreOfHelmet = WardrobeFile.get().getStringList("wardrobe.list." + i + ".helmet.lore");
									List<String> loreHelmet = new ArrayList<String>();
									if(loreOfHelmet != null && loreOfHelmet.size() > 0) {
										for(String strLore: loreOfHelmet) {
											String lore = strLore.replaceAll("%pName%", player.getName());
											loreHelmet.add(Main.getInstance().methodsapi.colorize(lore));
											// addLore receives the growing list after each line:
											// with lore lines a and b it is called with [a] and
											// then with [a, b].
											helmet.addLore(loreHelmet);
										}
									}
								}
								// The piece is built fresh for each equip, so edits to the file
								// apply the next time it is worn.
								player.getInventory().setHelmet(helmet.getItemStack());
							}
							
							// Chestplate
							if(WardrobeFile.get().contains("wardrobe.list." + i + ".chestplate")) {

								Integer chestplatebyte = 0;
								Integer chestplatetype = 0;
								String chestplateitem = WardrobeFile.get().getString("wardrobe.list." + i + ".chestplate.material");

								String[] chestplatesplit = chestplateitem.split("-");

								if(chestplatesplit.length >= 1) {
									chestplatetype = Integer.parseInt(chestplatesplit[0]);
								}
								if(chestplatesplit.length >= 2) {
									chestplatebyte = Integer.parseInt(chestplatesplit[1]);
								}

								ItemsAPI chestplate = new ItemsAPI(Material.getMaterial(chestplatetype), 1, chestplatebyte.byteValue());

								if(WardrobeFile.get().contains("wardrobe.list." + i + ".chestplate.name")) {
									chestplate.setName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list." + i + ".chestplate.name").replaceAll("%pName%", player.getName())));
								}
								if(WardrobeFile.get().contains("wardrobe.list." + i + ".chestplate.lore")) {
									List<String> loreOfChestplate = WardrobeFile.get().getStringList("wardrobe.list." + i + ".chestplate.lore");
									List<String> loreChestplate = new ArrayList<String>();
									if(loreOfChestplate != null && loreOfChestplate.size() > 0) {
										for(String strLore: loreOfChestplate) {
											String lore = strLore.replaceAll("%pName%", player.getName());
											loreChestplate.add(Main.getInstance().methodsapi.colorize(lore));
											chestplate.addLore(loreChestplate);
										}
									}
								}
								player.getInventory().setChestplate(chestplate.getItemStack());
							}
							
							// Leggings 
							if(WardrobeFile.get().contains("wardrobe.list." + i + ".leggings")) {

								Integer leggingsbyte = 0;
								Integer leggingstype = 0;
								String leggingsitem = WardrobeFile.get().getString("wardrobe.list." + i + ".leggings.material");

								String[] leggingssplit = leggingsitem.split("-");

								if(leggingssplit.length >= 1) {
									leggingstype = Integer.parseInt(leggingssplit[0]);
								}
								if(leggingssplit.length >= 2) {
									leggingsbyte = Integer.parseInt(leggingssplit[1]);
								}

								ItemsAPI leggings = new ItemsAPI(Material.getMaterial(leggingstype), 1, leggingsbyte.byteValue());

								if(WardrobeFile.get().contains("wardrobe.list." + i + ".leggings.name")) {
									leggings.setName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list." + i + ".leggings.name").replaceAll("%pName%", player.getName())));
								}
								if(WardrobeFile.get().contains("wardrobe.list." + i + ".leggings.lore")) {
									List<String> loreOfLeggings = WardrobeFile.get().getStringList("wardrobe.list." + i + ".leggings.lore");
									List<String> loreLeggings = new ArrayList<String>();
									if(loreOfLeggings != null && loreOfLeggings.size() > 0) {
										for(String strLore: loreOfLeggings) {
											String lore = strLore.replaceAll("%pName%", player.getName());
											loreLeggings.add(Main.getInstance().methodsapi.colorize(lore));
											leggings.addLore(loreLeggings);
										}
									}
								}
								player.getInventory().setLeggings(leggings.getItemStack());
							}
							
							// Boots
							if(WardrobeFile.get().contains("wardrobe.list." + i + ".boots")) {

								Integer bootsbyte = 0;
								Integer bootstype = 0;
								String bootsitem = WardrobeFile.get().getString("wardrobe.list." + i + ".boots.material");

								String[] bootssplit = bootsitem.split("-");

								if(bootssplit.length >= 1) {
									bootstype = Integer.parseInt(bootssplit[0]);
								}
								if(bootssplit.length >= 2) {
									bootsbyte = Integer.parseInt(bootssplit[1]);
								}

								ItemsAPI boots = new ItemsAPI(Material.getMaterial(bootstype), 1, bootsbyte.byteValue());

								if(WardrobeFile.get().contains("wardrobe.list." + i + ".boots.name")) {
									boots.setName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list." + i + ".boots.name").replaceAll("%pName%", player.getName())));
								}
								if(WardrobeFile.get().contains("wardrobe.list." + i + ".boots.lore")) {
									List<String> loreOfBoots = WardrobeFile.get().getStringList("wardrobe.list." + i + ".boots.lore");
									List<String> loreBoots = new ArrayList<String>();
									if(loreOfBoots != null && loreOfBoots.size() > 0) {
										for(String strLore: loreOfBoots) {
											String lore = strLore.replaceAll("%pName%", player.getName());
											loreBoots.add(Main.getInstance().methodsapi.colorize(lore));
											boots.addLore(loreBoots);
										}
									}
								}
								player.getInventory().setBoots(boots.getItemStack());
							}
							
							// Closing and refreshing makes the client show the new armour.
							player.closeInventory();
							player.updateInventory();
							
							if(WardrobeFile.get().contains("equip_message")) {
								// %wardrobename% is the entry's raw menu name with only %pName%
								// replaced; its colour codes are colorized together with the whole
								// message.
								String name = WardrobeFile.get().getString("wardrobe.list." + i + ".name_will_show_on_wardrobe_menu").replaceAll("%pName%", player.getName());
								player.sendMessage(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("equip_message").replaceAll("%pName%", player.getName()).replaceAll("%wardrobename%", name)));
							}

						}
					}
				}
			}
			// Because && binds tighter than ||, stained glass matches either when its name equals
			// remove_wardrobe_name or when its name is exactly "§7".
			if(event.getCurrentItem().getType().equals(Material.STAINED_GLASS) && (event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("remove_wardrobe_name").replaceAll("%pName%", player.getName()))) || "§7".equals(event.getCurrentItem().getItemMeta().getDisplayName()))) {
				
				// The menu is closed before the armour is cleared, on every glass match.
				player.closeInventory();
				player.updateInventory();

				// Clearing has no permission check and removes whatever is in the armour slots,
				// wardrobe piece or not.
				player.getInventory().setHelmet(new ItemStack(Material.AIR));
				player.getInventory().setChestplate(new ItemStack(Material.AIR));
				player.getInventory().setLeggings(new ItemStack(Material.AIR));
				player.getInventory().setBoots(new ItemStack(Material.AIR));
				
				if(WardrobeFile.get().contains("remove_wardrobe_message")) {
					player.sendMessage(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("remove_wardrobe_message").replaceAll("%pName%", player.getName())));
				}
			}
			// A next-page arrow matches by the configured next-page name with %page% and
			// %nextpage% filled in, or by the name "§1" ignoring case.
			if(event.getCurrentItem().getType().equals(Material.ARROW) && (event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(langEN.get().getString("sharedItems.next_page_name").replaceAll("%pName%", player.getName()).replaceAll("%page%", playerpage + "").replaceAll("%nextpage%" , (playerpage + 1) + ""))) || "§1".equalsIgnoreCase(event.getCurrentItem().getItemMeta().getDisplayName()))) {
				// The stored button value is subtracted from the last index: with 25 entries and a
				// stored 19, button is 5 and the page advances; a stored 24 gives 0 and nothing
				// happens.
				int button = wardrobe.size() - 1 - WardrobeMenu.getNextPageButton().get(player.getUniqueId());
				if(button < wardrobe.size() && button != 0) {
					// The page is stored before the menu is rebuilt; if rebuilding replaces the
					// open inventory, the close handler compares the old title with the new page
					// number, so the map entries are kept.
					WardrobeMenu.getPlayerPage().put(player.getUniqueId(), playerpage + 1);
					WardrobeMenu.onWardrobeMenu(player);
					player.updateInventory();
				}
			}
			// A previous-page arrow matches by name, with %previouspage% filled in, or by "§2",
			// and is ignored on page 1.
			if(event.getCurrentItem().getType().equals(Material.ARROW) && (event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(langEN.get().getString("sharedItems.previous_page_name").replaceAll("%pName%", player.getName()).replaceAll("%page%", playerpage + "").replaceAll("%previouspage%" , (playerpage - 1) + ""))) || "§2".equalsIgnoreCase(event.getCurrentItem().getItemMeta().getDisplayName())) && playerpage != 1) {
				WardrobeMenu.getPlayerPage().put(player.getUniqueId(), playerpage - 1);
				WardrobeMenu.onWardrobeMenu(player);
				player.updateInventory();
			}
		}
	}

	/**
	 * This is used to run the event for wardrobe menu when a player close the menu
	 * @param event
	 */
	@EventHandler
	public void onCloseInv(InventoryCloseEvent event) {
		Player player = (Player) event.getPlayer();
		Inventory inv = event.getInventory();

		// The same page value used for the menu title must be read before the comparison, since
		// the entries are removed just below.
		Integer playerpage = WardrobeMenu.getPlayerPage().get(player.getUniqueId());

		if(inv.getTitle().equals(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("menu_name").replaceAll("%pName%", player.getName()).replaceAll("%page%", playerpage+ "").replaceAll("%lastpage%", WardrobeMenu.getLastPage() + "")))) {
			// Both per-player entries are dropped together, so a later opening starts with fresh
			// state.
			WardrobeMenu.getPlayerPage().remove(player.getUniqueId());
			WardrobeMenu.getNextPageButton().remove(player.getUniqueId());
		}
	}
	
	/**
	 * This is used to run the event for wardrobe when a player click on any item inside their inventory.
	 * @param event
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onWardrobeInventoryClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		
		if(WardrobeFile.get().getConfigurationSection("wardrobe.list") == null) {
			return;
		}
		Set<String> wardrobe = WardrobeFile.get().getConfigurationSection("wardrobe.list").getKeys(false);

		// While the wardrobe menu is open, onWardrobeClick runs first at normal priority and
		// cancels the click, so this handler returns here.
		if(event.isCancelled()) {
			return;
		}

		// Indices 0 to size-1 are checked in turn; the first match ends the handler.
		for(int i = 0; i < wardrobe.size(); i++) {

			// Only clicks in the player's own inventory are handled here.
			if(event.getClickedInventory() != player.getInventory()) {
				// The return ends the whole handler, not just this pass, so no entry is checked
				// for clicks outside the player inventory.
				return;
			}
			// A piece the entry lacks gives a null name here.
			String helmetname = WardrobeFile.get().getString("wardrobe.list." + i + ".helmet.name");
			String chestplatename = WardrobeFile.get().getString("wardrobe.list." + i + ".chestplate.name");
			String leggingsname = WardrobeFile.get().getString("wardrobe.list."+ i + ".leggings.name");
			String bootsname = WardrobeFile.get().getString("wardrobe.list."+ i + ".boots.name");

			// Matching is by display name only, so any item renamed to the same colorized text as
			// an entry's piece is treated as wardrobe armour.
			if(event.getCurrentItem() != null && event.getCurrentItem().hasItemMeta() && event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(helmetname)) || 
					event.getCurrentItem()!= null && event.getCurrentItem().hasItemMeta() && event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(chestplatename)) ||
					event.getCurrentItem() != null && event.getCurrentItem().hasItemMeta() && event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(leggingsname)) ||
					event.getCurrentItem() != null && event.getCurrentItem().hasItemMeta() && event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(bootsname))) {
				
				// This is used to prevent removing wardrobe items in their inventory
				if(!ConfigFile.get().contains("inventory_click_event")) {
					// Default is the string "true", kept in memory and not saved.
					ConfigFile.get().set("inventory_click_event", String.valueOf(true));
				}
				
				// Only the text "true" in any case turns the block on; any other value lets the
				// click through.
				if(ConfigFile.get().getString("inventory_click_event").equalsIgnoreCase("true")) {
					event.setCancelled(true);
					
					// Closing the inventory also ends any ongoing drag or cursor action on the
					// item.
					player.closeInventory();
					player.updateInventory();
					return;
				}
			}
		}
	}

	/**
	 * This is used to run the event for wardrobe when a player drop any item in their inventory.
	 * @param event
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onItemDrop(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		// Checks are made on a copy of the dropped stack.
		ItemStack item = event.getItemDrop().getItemStack().clone();
		
		if(WardrobeFile.get().getConfigurationSection("wardrobe.list") == null) {
			return;
		}
		Set<String> wardrobe = WardrobeFile.get().getConfigurationSection("wardrobe.list").getKeys(false);

		// A drop another plugin already cancelled is left alone.
		if(event.isCancelled()) {
			return;
		}

		for(int i = 0; i < wardrobe.size(); i++) {

			// Names are read per entry, as in the inventory click handler.
			String helmetname = WardrobeFile.get().getString("wardrobe.list." + i + ".helmet.name");
			String chestplatename = WardrobeFile.get().getString("wardrobe.list." + i + ".chestplate.name");
			String leggingsname = WardrobeFile.get().getString("wardrobe.list."+ i + ".leggings.name");
			String bootsname = WardrobeFile.get().getString("wardrobe.list."+ i + ".boots.name");

			// As with clicks, a drop matches on display name alone against any of the four pieces
			// of entry i.
			if((item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(helmetname))) || 
					(item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(chestplatename))) ||
					(item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(leggingsname))) ||
					(item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(bootsname)))) {
				if(!ConfigFile.get().contains("drop_item_event")) {
					// Default is the string "true", kept in memory and not saved.
					ConfigFile.get().set("drop_item_event", String.valueOf(true));
				}
				if(ConfigFile.get().getString("drop_item_event").equalsIgnoreCase("true")) {
					// The dropped item entity is removed instead of the drop being cancelled, so
					// the piece leaves the inventory and is not returned to the player.
					event.getItemDrop().remove();
					
					player.closeInventory();
					player.updateInventory();
					return;
				}
			}
		}
	}
}
