/*
 * Handles the clicks, closing and chat that make up the add-hat admin menu built by AdminMenu. A
 * click in that menu is matched to a button by item type and by a display name rebuilt from the
 * language file, so each name must be built the same way as in AdminMenu. The permission button
 * toggles the player's name in a shared static list. The save button writes the item in slot 22 to
 * the hats file under a new numeric key and, if the name is in the list, keeps it there so the
 * player's next chat line is stored as that hat's permission. Closing the menu clears the name
 * from the list.
 */
package me.dalnedex.swardrobe.menu.adminmenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.dalnedex.swardrobe.Main;
import me.dalnedex.swardrobe.api.ItemsAPI;
import me.dalnedex.swardrobe.files.HatsFile;
import me.dalnedex.swardrobe.files.langEN;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AdminEvents implements Listener {
	/**
	 * Names of players whose next chat line is stored as the permission of the last saved hat. It
	 * is static, so every listener instance and getNewPermissionList share it, and the chat
	 * handler, which can run off the main server thread, also reads and changes it.
	 */
	private static ArrayList<String> newpermission = new ArrayList<String>();
	
	/**
	 * Count of keys under hatlist.items, recounted at the start of each click. The save button
	 * uses it as the key for the new hat: keys 0, 1 and 2 give 3. This relies on the keys running
	 * from 0 with no gaps.
	 */
	private int hatssize = 0;
	/*
	 * 
	 * Admin menu click event
	 * 
	 */
	@EventHandler()
	public void onAdminMenuClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		Inventory inv = event.getInventory();
		// A missing section means there are no hats yet, so the first saved hat gets key 0.
		if (HatsFile.get().getConfigurationSection("hatlist.items") == null) hatssize = 0;
		else {
			Set<String> hats = HatsFile.get().getConfigurationSection("hatlist.items").getKeys(false);
			hatssize = hats.size();
		}
		// Only the admin menu is handled. Its title is rebuilt exactly as AdminMenu builds it,
		// with the player's name put in for %pName%.
		if (inv.getTitle().equals(Main.getInstance().methodsapi.colorize(langEN.get().getString("addhatmenu.menu_name").replaceAll("%pName%", player.getName())))) {
			// Clicks on empty slots are left to the server untouched.
			if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR) return;
			else {
				// Items without meta are let through uncancelled, which lets the admin place and
				// take back the hat item.
				if (!event.getCurrentItem().hasItemMeta()) event.setCancelled(false);
				else {
					// The replaceAll on "null" turns any literal null text in the configured name
					// into a colour code, as AdminMenu does, so the compared names match. Filler
					// panes and bars can never be moved.
					if ((event.getCurrentItem().getType().equals(Material.STAINED_GLASS_PANE) || event.getCurrentItem().getType().equals(Material.IRON_FENCE)) && 
							event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(langEN.get().getString("addhatmenu.filling_items_name").replaceAll("%pName%", player.getName()).replaceAll("null", "§7")))) event.setCancelled(true);
					else {
						// Clicking the have-permission button swaps it for the no-permission
						// button in slot 40. It also drops the player from the pending list, so a
						// later save will not ask for a permission.
						if (event.getCurrentItem().getType().equals(Material.WOOL) && 
								event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(langEN.get().getString("addhatmenu.have_permission_name").replaceAll("%pName%", player.getName()).replaceAll("null", "§8")))) {
							event.setCancelled(true);
							List<String> loreOfPermission = langEN.get().getStringList("addhatmenu.no_permission_lore");
							List<String> lorePermission = new ArrayList<String>();
							ItemsAPI permission = new ItemsAPI(Material.WOOL, 1, (byte) 14);
							permission.setName(langEN.get().getString("addhatmenu.no_permission_name").replaceAll("%pName%", player.getName()).replaceAll("null", "§8"));
							if (loreOfPermission != null && loreOfPermission.size() > 0) {
								for (String strLore : loreOfPermission) {
									String lore = strLore.replaceAll("%pName%", player.getName());
									lorePermission.add(Main.getInstance().methodsapi.colorize(lore));
									permission.addLore(lorePermission);
								}
							}
							if (newpermission.contains(player.getName())) newpermission.remove(player.getName());	
							permission.addToInv(inv, 40);
							player.updateInventory();
						}
						else {
							// Clicking the no-permission button does the reverse swap. It adds the
							// player to the pending list, so the next save asks for a permission
							// in chat.
							if (event.getCurrentItem().getType().equals(Material.WOOL) && 
									event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(langEN.get().getString("addhatmenu.no_permission_name").replaceAll("%pName%", player.getName()).replaceAll("null", "§8")))) {
								event.setCancelled(true);
								List<String> loreOfPermission = langEN.get().getStringList("addhatmenu.have_permission_lore");
								List<String> lorePermission = new ArrayList<String>();
								ItemsAPI permission = new ItemsAPI(Material.WOOL, 1, (byte) 5);
								permission.setName(langEN.get().getString("addhatmenu.have_permission_name").replaceAll("%pName%", player.getName()).replaceAll("null", "§8"));
								if (loreOfPermission != null && loreOfPermission.size() > 0) {
									for (String strLore : loreOfPermission) {
										String lore = strLore.replaceAll("%pName%", player.getName());
										lorePermission.add(Main.getInstance().methodsapi.colorize(lore));
										permission.addLore(lorePermission);
									}
								}
								if (!newpermission.contains(player.getName())) newpermission.add(player.getName());
								permission.addToInv(inv, 40);
								player.updateInventory();
							}
							else {
								// Cancel only closes the menu; the close handler then clears any
								// pending permission.
								if (event.getCurrentItem().getType().equals(Material.WOOL) && 
										event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(langEN.get().getString("addhatmenu.cancel_name").replaceAll("%pName%", player.getName()).replaceAll("null", "§8")))) {
									event.setCancelled(true);
									player.updateInventory();
									player.closeInventory();
								}
								// Save button: slot 22, the slot framed by red panes in AdminMenu,
								// holds the hat to store. An empty slot only sends an error, and
								// nothing is written.
								if (event.getCurrentItem().getType().equals(Material.CHEST) && 
										event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(langEN.get().getString("addhatmenu.save_hat_name").replaceAll("%pName%", player.getName()).replaceAll("null", "§9")))) {
									List<String> itemLore = new ArrayList<String>();
									List<String> itemEnchant = new ArrayList<String>();
									boolean askPermission = false;
									if (inv.getItem(22) == null || inv.getItem(22).getType().equals(Material.AIR)) player.sendMessage("§c[Error]: "+"Could not be saved (slot #22 cannot be null)!");
									else {
										ItemStack item = inv.getItem(22);
										ItemMeta meta = inv.getItem(22).getItemMeta();
										Map<Enchantment, Integer> enchantments = item.getEnchantments();
										player.sendMessage("§8\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac");
										player.sendMessage("§3New hat added!");
										// A data value of 0 is stored as the bare numeric id, any
										// other as id-data; for example, id 35 with data 3 is
										// stored as "35-3".
										if (item.getData().getData() == 0) {
											HatsFile.get().set("hatlist.items." + hatssize + ".material", item.getType().getId());
											player.sendMessage("§3Item type: "+item.getType().getId());
										}
										else {
											HatsFile.get().set("hatlist.items." + hatssize + ".material", item.getType().getId() + "-" + item.getData().getData());
											player.sendMessage("§3Item type: "+ item.getType().getId() +"-" + item.getData().getData());
										}
										// Colour codes are stored with & in place of §, and an
										// item without a display name is stored with the string
										// "null".
										if (meta.hasDisplayName()) HatsFile.get().set("hatlist.items." + hatssize + ".name", meta.getDisplayName().replaceAll("§", "&"));
										else HatsFile.get().set("hatlist.items." + hatssize + ".name", "null");
										player.sendMessage("§3Name: "+meta.getDisplayName());
										if (meta.hasLore()) {
											if (meta.getLore() != null && meta.getLore().size() > 0) {
												for (String strLore : meta.getLore()) {
													itemLore.add(strLore.replaceAll("§", "&"));
													player.sendMessage("§3Lore: "+strLore);
												}
											}
											HatsFile.get().set("hatlist.items." + hatssize + ".lore", itemLore);
										}
										if (meta.hasEnchants()) {
											if (enchantments != null && enchantments.size() > 0) {
												// Each enchantment is stored as its name and level
												// joined by a colon, e.g. DURABILITY:3.
												for (Map.Entry<Enchantment, Integer> enchants : enchantments.entrySet()) itemEnchant.add(enchants.getKey().getName() + ":" + enchants.getValue());
											}
											HatsFile.get().set("hatlist.items." + hatssize + ".enchants", itemEnchant);
										}
										HatsFile.save();
										player.sendMessage("§2Hat saved!");
										player.sendMessage("§8\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac");
										// Only players who switched the toggle to have-permission
										// before saving are asked to type one.
										if (newpermission.contains(player.getName())) {
											player.sendMessage("");
											player.sendMessage("§6Type in chat your permission.");
											askPermission = true;
										}
									}
									// The save button is cancelled and the menu is closed whether
									// or not the save succeeded. Closing takes the player off the
									// pending permissions, so only a saved hat puts them back.
									event.setCancelled(true);
									player.closeInventory();
									if (askPermission) newpermission.add(player.getName());
									player.updateInventory();
								}
							}
						}
					}
				}
			}
		}
	}
	/*
	 * Closing the admin menu, by its buttons or otherwise, ends a pending permission, so that the
	 * next chat line is not taken for a hat that was not saved.
	 */
	@EventHandler()
	public void onAdminMenuClose(InventoryCloseEvent event) {
		Player player = (Player) event.getPlayer();
		if (event.getInventory().getTitle().equals(Main.getInstance().methodsapi.colorize(langEN.get().getString("addhatmenu.menu_name").replaceAll("%pName%", player.getName())))) newpermission.remove(player.getName());
	}
	@EventHandler()
	public void playerChat(AsyncPlayerChatEvent event) {
		Player player = event.getPlayer();
		// Takes the first chat line after a save that asked for a permission. Cancelling the event
		// keeps the line from being shown as chat.
		if (newpermission.contains(player.getName())) {
			newpermission.remove(player.getName());
			Set<String> hats = HatsFile.get().getConfigurationSection("hatlist.items").getKeys(false);
			// The permission goes on the key one below the key count, the hat just saved. After
			// the fourth hat is saved under key 3, the section has 4 keys, so the permission is
			// written to 3.
			HatsFile.get().set("hatlist.items." + (hats.size() - 1) + ".permission", event.getMessage());
			HatsFile.save();
			player.sendMessage("§2Permission added!");
			event.setCancelled(true);
		}
	}
	/**
	 * Returns the live list itself, so any change a caller makes affects the click, close and chat
	 * handlers.
	 */
	public static ArrayList<String> getNewPermissionList() {
		return newpermission;
	}
}
