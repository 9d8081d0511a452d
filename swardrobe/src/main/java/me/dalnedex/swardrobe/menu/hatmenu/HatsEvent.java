/*
 * Handles player clicks in the hats menu and guards hat items outside it. A click in an inventory
 * whose title matches the configured menu name is cancelled. The clicked item is then matched
 * against the hats on the player's current page to equip one as a helmet, or against the remove
 * button or the page arrows. The per-player page and next-page-button maps kept in Hats are read
 * here, changed by the arrows and cleared when the menu closes. Two HIGH-priority handlers find
 * hat items by display name and, when a config flag allows, block clicking them in the player's
 * own inventory or drop them from the world.
 */
package me.dalnedex.swardrobe.menu.hatmenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.dalnedex.swardrobe.Main;
import me.dalnedex.swardrobe.files.ConfigFile;
import me.dalnedex.swardrobe.files.HatsFile;
import me.dalnedex.swardrobe.files.langEN;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HatsEvent implements Listener {

    @EventHandler
    public void onHatClick(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        Inventory inv = e.getInventory();
        // Pages are 1-based, as the loop below shows: page 1 covers hat indices 0 up to the
        // per-page count minus one.
        Integer playerPage = Hats.getPlayerPage().get(player.getUniqueId());

        if (HatsFile.get().getConfigurationSection("hatlist.items") == null) return;
        Set<String> hats = HatsFile.get().getConfigurationSection("hatlist.items").getKeys(false);

        // The menu is found only by its title. That title is menu_name with %pName%, %page% and
        // %lastpage% filled in from the player's name, the stored page and Hats.getLastPage(),
        // then colorized. The title differs per page, so it matches only while the stored page
        // equals the page shown.
        if (inv.getTitle().equals(Main.getInstance().methodsapi.colorize(HatsFile.get().getString("menu_name").replaceAll("%pName%", player.getName()).replaceAll("%page%", "" + playerPage).replaceAll("%lastpage%", "" + Hats.getLastPage())))) {
            // Cancelling first keeps any item in the menu from being taken, whatever the checks
            // below decide.
            e.setCancelled(true);
            if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) {
                e.setCancelled(true);
                return;
            }
            if (!e.getCurrentItem().hasItemMeta()) {
                e.setCancelled(true);
                return;
            }
            // Scans only the current page's slice of hat indices. Example: with 9 per page on page
            // 2, i runs from 9 to 17, stopping earlier if fewer hats exist. Hats are looked up by
            // the key "hatlist.items.<i>", so the keys are read as 0, 1, 2 and so on.
            for (int i = Hats.getPerPageItem() * (playerPage - 1); i < Hats.getPerPageItem() * (playerPage) && i < hats.size(); i++) {
                Integer item_byte = 0;
                Integer item_type = 0;
                String current_item = HatsFile.get().getString("hatlist.items." + i + ".material");
                // A material is "id" or "id-data". For "35-14" the type is 35 and the data byte is
                // 14; the data stays 0 when there is no dash part.
                String[] item_split = current_item.split("-");
                try {
                    if (item_split.length >= 1) {
                        item_type = Integer.parseInt(item_split[0]);
                    }
                    if (item_split.length >= 2) {
                        item_byte = Integer.parseInt(item_split[1]);
                    }
                } catch (NumberFormatException ex) {
                    // A material that is not numeric is left out of the menu, as Hats does.
                    continue;
                }
                // The stack built here serves both to compare the clicked item's type and, on a
                // match, as the helmet given to the player.
                ItemStack item = new ItemStack(Material.getMaterial(item_type), 1, item_byte.byteValue());
                ItemMeta meta = item.getItemMeta();
                if (HatsFile.get().contains("hatlist.items." + i + ".material")) {
                    // A hat matches when the clicked item has the same type and its display name
                    // equals the hat's colorized name with %pName% filled in. Data value, lore and
                    // enchantments are not compared.
                    if (e.getCurrentItem().getType().equals(item.getType()) && e.getCurrentItem().getItemMeta().hasDisplayName() && e.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(HatsFile.get().getString("hatlist.items." + i + ".name").replaceAll("%pName%", player.getName())))) {
                        // A hat with no permission key gets the string "null" written into the
                        // loaded file, and the check below treats that value as open to everyone.
                        if (!HatsFile.get().contains("hatlist.items." + i + ".permission")) {
                            HatsFile.get().set("hatlist.items." + i + ".permission", "null");
                        }

                        String hat_permission = HatsFile.get().getString("hatlist.items." + i + ".permission");
                        // A denied player gets the nopermission message and the menu closes. If
                        // the language file has no such key, its default text is written into it
                        // first.
                        if (!player.hasPermission(hat_permission) && !hat_permission.equalsIgnoreCase("null")) {
                            if (!langEN.get().contains("nopermission")) {
                                langEN.get().set("nopermission", "&cYou dont have permission.");
                            }
                            player.sendMessage(Main.getInstance().methodsapi.colorize(langEN.get().getString("nopermission")));
                            player.closeInventory();
                        } else {
                            List<String> loreOfHats = HatsFile.get().getStringList("hatlist.items." + i + ".lore");
                            List<String> loreHats = new ArrayList<>();
                            List<String> enchantmentList = HatsFile.get().getStringList("hatlist.items." + i + ".enchants");

                            meta.setDisplayName(Main.getInstance().methodsapi.colorize(HatsFile.get().getString("hatlist.items." + i + ".name").replaceAll("%pName%", player.getName())));
                            // Lore lines get %pName% and %page% filled in and are colorized one at
                            // a time.
                            if (loreOfHats != null && loreOfHats.size() > 0) {
                                for (String strLore : loreOfHats) {
                                    String lore = strLore.replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage + "");
                                    loreHats.add(Main.getInstance().methodsapi.colorize(lore));
                                    meta.setLore(loreHats);
                                }
                            }
                            if (enchantmentList != null && enchantmentList.size() > 0 && HatsFile.get().contains("hatlist.items." + i + ".enchants")) {
                                for (int enchants = 0; enchants < enchantmentList.size(); enchants++) {
                                    // Each entry is "NAME:level". An entry with an unknown name,
                                    // or a missing or non-numeric level, is skipped without
                                    // stopping the others.
                                    try {
                                        String str = enchantmentList.get(enchants);
                                        String[] enchantmentSplit = str.split(":");
                                        Enchantment enchant = Enchantment.getByName(enchantmentSplit[0].toUpperCase());
                                        Integer enchantLevel = Integer.parseInt(enchantmentSplit[1]);
                                        // The third argument lets the level go past the
                                        // enchantment's normal maximum.
                                        meta.addEnchant(enchant, enchantLevel, true);
                                    } catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException ex) {
                                    }
                                }
                            }
                            // The menu closes before the helmet is set. Whatever was in the helmet
                            // slot is replaced, not returned to the player.
                            player.closeInventory();
                            item.setItemMeta(meta);
                            player.getInventory().setHelmet(item);
                            player.updateInventory();
                            // The equip message is optional. Its %hatname% gets the hat's raw name
                            // with %pName% filled in, and it is colorized with the rest of the
                            // message.
                            if (HatsFile.get().contains("equip_hat_message")) {
                                String name = HatsFile.get().getString("hatlist.items." + i + ".name").replaceAll("%pName%", player.getName());
                                player.sendMessage(Main.getInstance().methodsapi.colorize(HatsFile.get().getString("equip_hat_message").replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage + "").replaceAll("%hatname%", name)));
                            }
                        }
                    }
                }
            }
            // The remove button is a stained glass item named remove_hat_name, or one named
            // exactly "§7". It clears the helmet slot by setting air.
            if (e.getCurrentItem().getType().equals(Material.STAINED_GLASS)) {
                if (e.getCurrentItem().getItemMeta().hasDisplayName() && e.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(HatsFile.get().getString("remove_hat_name").replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage + "")))
                        || "§7".equalsIgnoreCase(e.getCurrentItem().getItemMeta().getDisplayName())) {
                    player.closeInventory();
                    player.getInventory().setHelmet(new ItemStack(Material.AIR));
                    player.updateInventory();
                    if (HatsFile.get().contains("remove_hat_message")) {
                        player.sendMessage(Main.getInstance().methodsapi.colorize(HatsFile.get().getString("remove_hat_message").replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage + "")));
                    }
                }
            }
            if (e.getCurrentItem().getType().equals(Material.ARROW)) {
                // String.valueOf turns a missing next_page_name into the text "null" instead of
                // failing. The name "§1" is also accepted.
                if (e.getCurrentItem().getItemMeta().hasDisplayName() && e.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(String.valueOf(langEN.get().getString("sharedItems.next_page_name")).replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage + "").replaceAll("%nextpage%", (playerPage + 1) + "")))
                        || "§1".equalsIgnoreCase(e.getCurrentItem().getItemMeta().getDisplayName())) {
                    // Whether to advance depends on the value Hats stored for this player.
                    // Example: with 20 hats and a stored 9, button is 10 and the page advances. A
                    // stored 19 gives 0 and the click does nothing.
                    int button = hats.size() - 1 - Hats.getNextPageButton().get(player.getUniqueId());
                    if (button < hats.size() && button != 0) {
                        Hats.getPlayerPage().put(player.getUniqueId(), playerPage + 1);
                        // Reopens the menu for the page just stored.
                        Hats.onHatMenu(player);
                        player.updateInventory();
                    }
                }
            }
            if (e.getCurrentItem().getType().equals(Material.ARROW)) {
                // Also accepts the name "§2"; on a match it lowers the stored page by one and
                // reopens the menu for it.
                if (e.getCurrentItem().getItemMeta().hasDisplayName() && e.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(String.valueOf(langEN.get().getString("sharedItems.previous_page_name")).replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage + "").replaceAll("%previouspage%", (playerPage - 1) + "")))
                        || "§2".equalsIgnoreCase(e.getCurrentItem().getItemMeta().getDisplayName())) {
                    Hats.getPlayerPage().put(player.getUniqueId(), playerPage - 1);
                    Hats.onHatMenu(player);
                    player.updateInventory();
                }
            }
        }
    }

    @EventHandler
    public void onCloseInv(InventoryCloseEvent e) {
        Player player = (Player) e.getPlayer();
        Inventory inv = e.getInventory();
        Integer playerPage = Hats.getPlayerPage().get(player.getUniqueId());

        // Closing the menu removes the player's page and next-page-button entries, so they are not
        // kept between openings.
        if (inv.getTitle().equals(Main.getInstance().methodsapi.colorize(HatsFile.get().getString("menu_name").replaceAll("%pName%", player.getName()).replaceAll("%page%", playerPage + "").replaceAll("%lastpage%", "" + Hats.getLastPage())))) {
            Hats.getPlayerPage().remove(player.getUniqueId());
            Hats.getNextPageButton().remove(player.getUniqueId());
        }
    }

    /**
     * HIGH runs after the default-priority onHatClick. Clicks that handler already cancelled in
     * the menu are skipped by the isCancelled check below.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onMainInvHatClick(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        if (HatsFile.get().getConfigurationSection("hatlist.items") == null) return;
        Set<String> hats = HatsFile.get().getConfigurationSection("hatlist.items").getKeys(false);

        if (e.isCancelled())
            return;

        // Only clicks inside the player's own inventory are handled.
        if (e.getClickedInventory() != player.getInventory())
            return;

        // Every hat index is checked, not just one page, because any hat item could be in the
        // inventory.
        for (int i = 0; i < hats.size(); i++) {
            if (e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta() && e.getCurrentItem().getItemMeta().hasDisplayName() && e.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(HatsFile.get().getString("hatlist.items." + i + ".name").replaceAll("%pName%", player.getName())))) {
                // The flag is stored as a string and is set to "true" when absent. Only "true", in
                // any letter case, blocks the click.
                if (!ConfigFile.get().contains("inventory_click_event")) {
                    ConfigFile.get().set("inventory_click_event", String.valueOf(true));
                }
                if (ConfigFile.get().getString("inventory_click_event").equalsIgnoreCase("true")) {
                    // The click is cancelled and the inventory closed, but the hat item stays
                    // where it was.
                    e.setCancelled(true);
                    player.closeInventory();
                    player.updateInventory();
                    return;
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onItemDrop(PlayerDropItemEvent e) {
        Player player = e.getPlayer();
        // A copy of the dropped stack is compared against every hat's colorized name.
        ItemStack item = e.getItemDrop().getItemStack().clone();

        if (HatsFile.get().getConfigurationSection("hatlist.items") == null) return;
        Set<String> hats = HatsFile.get().getConfigurationSection("hatlist.items").getKeys(false);

        if (e.isCancelled())
            return;

        for (int i = 0; i < hats.size(); i++) {
            if (item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(HatsFile.get().getString("hatlist.items." + i + ".name").replaceAll("%pName%", player.getName())))) {
                // The same string flag as for clicks, here under drop_item_event, defaults to
                // "true".
                if (!ConfigFile.get().contains("drop_item_event")) {
                    ConfigFile.get().set("drop_item_event", String.valueOf(true));
                }
                if (ConfigFile.get().getString("drop_item_event").equalsIgnoreCase("true")) {
                    // The event is not cancelled, so the stack still leaves the player's
                    // inventory. Its dropped entity is then removed from the world instead of
                    // lying on the ground.
                    e.getItemDrop().remove();
                    player.closeInventory();
                    player.updateInventory();
                    return;
                }
            }
        }
    }
}
