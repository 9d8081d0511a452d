/*
 * Handles clicks in the wardrobe menu to put on or take off whole armour sets, and keeps the named
 * set pieces from being clicked out of the player's inventory or dropped. The NORMAL-priority
 * click handler finds the menu by its configured title and cancels every click in it. It then maps
 * a clicked chestplate or stained glass to one of four sets (wardrobe.list.0 to wardrobe.list.3)
 * or to the remove button. Every equipped piece carries its set's configured name, and the two
 * HIGH-priority handlers compare items against those same four names to block clicks and drops,
 * each switched by a string flag in ConfigFile. Missing permission keys and flags are written into
 * the loaded configuration with defaults the first time they are read.
 */
package me.dalnedex.swardrobe.menu.wardrobemenu;

import me.dalnedex.swardrobe.Main;
import me.dalnedex.swardrobe.files.ConfigFile;
import me.dalnedex.swardrobe.files.WardrobeFile;
import me.dalnedex.swardrobe.files.langEN;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds no state of its own: every handler reads WardrobeFile, ConfigFile and langEN afresh on
 * each event, so changes to the loaded configuration take effect on the next click or drop.
 */
public class WardrobeEvent implements Listener {

    /**
     * Equips the set whose button was clicked, or clears all four armour slots for the remove
     * button. The five button checks are separate ifs, not else-ifs, but each needs a different
     * material, so at most one of them can run for a given item.
     */
    @EventHandler
    public void onWardrobeClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        Inventory inv = event.getInventory();

        // getInventory() gives the top inventory of the open view, so this also matches clicks in
        // the player's own inventory while the menu is open. The title must equal the colorized
        // menu_name with %pName% set to this player's name, so a menu built for one player only
        // matches while that same player is clicking. replaceAll treats %pName% as a regex, but it
        // has no metacharacters and so matches literally.
        if (inv.getTitle().equals(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("menu_name").replaceAll("%pName%", player.getName())))){
            // Cancelled before any other check, so nothing in the menu or in the player's
            // inventory below it can be moved, even when the item is not a button.
            event.setCancelled(true);
            if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR) {
                event.setCancelled(true);
                return;
            }
            // Buttons are told apart only by their display name, so an item without meta can never
            // be a button and is dropped here before getItemMeta() is read below.
            if (!event.getCurrentItem().hasItemMeta()){
                event.setCancelled(true);
                return;
            }
            // A button matches by material plus either the configured set name or the fixed
            // fallback name "§1". The fallback comparison also holds for an item with no name.
            if (event.getCurrentItem().getType().equals(Material.CHAINMAIL_CHESTPLATE) && (
                    (
                            event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.0.name").replaceAll("%pName%", player.getName())))
                    ) || "§1".equals(event.getCurrentItem().getItemMeta().getDisplayName())
            )){
                // When the key is absent, the string "null" is written into the loaded
                // WardrobeFile. The check below treats that as no permission needed, so a set
                // without a permission entry is open to everyone.
                if (!WardrobeFile.get().contains("wardrobe.list.0.permission")){
                    WardrobeFile.get().set("wardrobe.list.0.permission", "null");
                }

                String wardrobe_permission = WardrobeFile.get().getString("wardrobe.list.0.permission");

                // Access is refused only when both hold: the player lacks the node and the node is
                // not "null" in any case. For example, permission "wardrobe.gold" for a player
                // without it sends nopermission, while "NULL" always lets the player through.
                if (!(player.hasPermission(wardrobe_permission)) && !wardrobe_permission.equalsIgnoreCase("null")){
                    // The default message is set in memory only when langEN has no nopermission
                    // key, so the getString below never returns null.
                    if (!langEN.get().contains("nopermission")){
                        langEN.get().set("nopermission", "&cYou dont have permission.");
                    }
                    player.sendMessage(Main.getInstance().methodsapi.colorize(langEN.get().getString("nopermission")));
                    player.closeInventory();
                }else {
                    // Four fresh single-item stacks of the set's material are built here; nothing
                    // is taken from the clicked button or from the player.
                    ItemStack helmet = new ItemStack(Material.CHAINMAIL_HELMET);
                    ItemStack chestplate = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
                    ItemStack leggings = new ItemStack(Material.CHAINMAIL_LEGGINGS);
                    ItemStack boots = new ItemStack(Material.CHAINMAIL_BOOTS);

                    ItemMeta helmetmeta = helmet.getItemMeta();
                    ItemMeta chestplatemeta = chestplate.getItemMeta();
                    ItemMeta leggingsmeta = leggings.getItemMeta();
                    ItemMeta bootsmeta = boots.getItemMeta();

                    // Every piece gets the same colorized wardrobe.list.0.name, the same string
                    // the button test above used. The HIGH-priority handlers below look for
                    // exactly this name to tell set pieces apart from other items.
                    helmetmeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.0.name").replaceAll("%pName%", player.getName())));
                    helmet.setItemMeta(helmetmeta);
                    chestplatemeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.0.name").replaceAll("%pName%", player.getName())));
                    chestplate.setItemMeta(chestplatemeta);
                    leggingsmeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.0.name").replaceAll("%pName%", player.getName())));
                    leggings.setItemMeta(leggingsmeta);
                    bootsmeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.0.name").replaceAll("%pName%", player.getName())));
                    boots.setItemMeta(bootsmeta);

                    // The menu is closed before the slots change. The four setters then overwrite
                    // whatever the player was wearing, and updateInventory() resends the inventory
                    // so the client shows the new armour.
                    player.closeInventory();
                    player.getInventory().setHelmet(helmet);
                    player.getInventory().setChestplate(chestplate);
                    player.getInventory().setLeggings(leggings);
                    player.getInventory().setBoots(boots);
                    player.updateInventory();

                    // The equip message is optional. When the key is missing, no message is sent.
                    if (WardrobeFile.get().contains("wardrobe.list.0.equip_message")) {
                        player.sendMessage(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.0.equip_message").replaceAll("%pName%", player.getName())));
                    }
                }
            }
            // Same flow as the chainmail set, for gold and wardrobe.list.1, with fallback name
            // "§2".
            if (event.getCurrentItem().getType().equals(Material.GOLD_CHESTPLATE) && (
                    (
                            event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.1.name").replaceAll("%pName%", player.getName())))
                    ) || "§2".equals(event.getCurrentItem().getItemMeta().getDisplayName())
            )){
                if (!WardrobeFile.get().contains("wardrobe.list.1.permission")){
                    WardrobeFile.get().set("wardrobe.list.1.permission", "null");
                }

                String wardrobe_permission = WardrobeFile.get().getString("wardrobe.list.1.permission");

                if (!(player.hasPermission(wardrobe_permission)) && !wardrobe_permission.equalsIgnoreCase("null")){
                    if (!langEN.get().contains("nopermission")){
                        langEN.get().set("nopermission", "&cYou dont have permission.");
                    }
                    player.sendMessage(Main.getInstance().methodsapi.colorize(langEN.get().getString("nopermission")));
                    player.closeInventory();
                }else {
                    ItemStack helmet = new ItemStack(Material.GOLD_HELMET);
                    ItemStack chestplate = new ItemStack(Material.GOLD_CHESTPLATE);
                    ItemStack leggings = new ItemStack(Material.GOLD_LEGGINGS);
                    ItemStack boots = new ItemStack(Material.GOLD_BOOTS);

                    ItemMeta helmetmeta = helmet.getItemMeta();
                    ItemMeta chestplatemeta = chestplate.getItemMeta();
                    ItemMeta leggingsmeta = leggings.getItemMeta();
                    ItemMeta bootsmeta = boots.getItemMeta();

                    helmetmeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.1.name").replaceAll("%pName%", player.getName())));
                    helmet.setItemMeta(helmetmeta);
                    chestplatemeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.1.name").replaceAll("%pName%", player.getName())));
                    chestplate.setItemMeta(chestplatemeta);
                    leggingsmeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.1.name").replaceAll("%pName%", player.getName())));
                    leggings.setItemMeta(leggingsmeta);
                    bootsmeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.1.name").replaceAll("%pName%", player.getName())));
                    boots.setItemMeta(bootsmeta);

                    player.closeInventory();
                    player.getInventory().setHelmet(helmet);
                    player.getInventory().setChestplate(chestplate);
                    player.getInventory().setLeggings(leggings);
                    player.getInventory().setBoots(boots);
                    player.updateInventory();

                    if (WardrobeFile.get().contains("wardrobe.list.1.equip_message")) {
                        player.sendMessage(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.1.equip_message").replaceAll("%pName%", player.getName())));
                    }
                }
            }
            // Same flow for iron and wardrobe.list.2, with fallback name "§3".
            if (event.getCurrentItem().getType().equals(Material.IRON_CHESTPLATE) && (
                    (
                            event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.2.name").replaceAll("%pName%", player.getName())))
                    ) || "§3".equals(event.getCurrentItem().getItemMeta().getDisplayName())
            )){
                if (!WardrobeFile.get().contains("wardrobe.list.2.permission")){
                    WardrobeFile.get().set("wardrobe.list.2.permission", "null");
                }

                String wardrobe_permission = WardrobeFile.get().getString("wardrobe.list.2.permission");

                if (!(player.hasPermission(wardrobe_permission)) && !wardrobe_permission.equalsIgnoreCase("null")){
                    if (!langEN.get().contains("nopermission")){
                        langEN.get().set("nopermission", "&cYou dont have permission.");
                    }
                    player.sendMessage(Main.getInstance().methodsapi.colorize(langEN.get().getString("nopermission")));
                    player.closeInventory();
                }else {
                    ItemStack helmet = new ItemStack(Material.IRON_HELMET);
                    ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE);
                    ItemStack leggings = new ItemStack(Material.IRON_LEGGINGS);
                    ItemStack boots = new ItemStack(Material.IRON_BOOTS);

                    ItemMeta helmetmeta = helmet.getItemMeta();
                    ItemMeta chestplatemeta = chestplate.getItemMeta();
                    ItemMeta leggingsmeta = leggings.getItemMeta();
                    ItemMeta bootsmeta = boots.getItemMeta();

                    helmetmeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.2.name").replaceAll("%pName%", player.getName())));
                    helmet.setItemMeta(helmetmeta);
                    chestplatemeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.2.name").replaceAll("%pName%", player.getName())));
                    chestplate.setItemMeta(chestplatemeta);
                    leggingsmeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.2.name").replaceAll("%pName%", player.getName())));
                    leggings.setItemMeta(leggingsmeta);
                    bootsmeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.2.name").replaceAll("%pName%", player.getName())));
                    boots.setItemMeta(bootsmeta);

                    player.closeInventory();
                    player.getInventory().setHelmet(helmet);
                    player.getInventory().setChestplate(chestplate);
                    player.getInventory().setLeggings(leggings);
                    player.getInventory().setBoots(boots);
                    player.updateInventory();

                    if (WardrobeFile.get().contains("wardrobe.list.2.equip_message")) {
                        player.sendMessage(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.2.equip_message").replaceAll("%pName%", player.getName())));
                    }
                }
            }
            // Same flow for diamond and wardrobe.list.3, with fallback name "§4".
            if (event.getCurrentItem().getType().equals(Material.DIAMOND_CHESTPLATE) && (
                    (
                            event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.3.name").replaceAll("%pName%", player.getName())))
                    ) || "§4".equals(event.getCurrentItem().getItemMeta().getDisplayName())
            )){
                if (!WardrobeFile.get().contains("wardrobe.list.3.permission")){
                    WardrobeFile.get().set("wardrobe.list.3.permission", "null");
                }

                String wardrobe_permission = WardrobeFile.get().getString("wardrobe.list.3.permission");

                if (!(player.hasPermission(wardrobe_permission)) && !wardrobe_permission.equalsIgnoreCase("null")){
                    if (!langEN.get().contains("nopermission")){
                        langEN.get().set("nopermission", "&cYou dont have permission.");
                    }
                    player.sendMessage(Main.getInstance().methodsapi.colorize(langEN.get().getString("nopermission")));
                    player.closeInventory();
                }else {
                    ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET);
                    ItemStack chestplate = new ItemStack(Material.DIAMOND_CHESTPLATE);
                    ItemStack leggings = new ItemStack(Material.DIAMOND_LEGGINGS);
                    ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS);

                    ItemMeta helmetmeta = helmet.getItemMeta();
                    ItemMeta chestplatemeta = chestplate.getItemMeta();
                    ItemMeta leggingsmeta = leggings.getItemMeta();
                    ItemMeta bootsmeta = boots.getItemMeta();

                    helmetmeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.3.name").replaceAll("%pName%", player.getName())));
                    helmet.setItemMeta(helmetmeta);
                    chestplatemeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.3.name").replaceAll("%pName%", player.getName())));
                    chestplate.setItemMeta(chestplatemeta);
                    leggingsmeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.3.name").replaceAll("%pName%", player.getName())));
                    leggings.setItemMeta(leggingsmeta);
                    bootsmeta.setDisplayName(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.3.name").replaceAll("%pName%", player.getName())));
                    boots.setItemMeta(bootsmeta);

                    player.closeInventory();
                    player.getInventory().setHelmet(helmet);
                    player.getInventory().setChestplate(chestplate);
                    player.getInventory().setLeggings(leggings);
                    player.getInventory().setBoots(boots);
                    player.updateInventory();

                    if (WardrobeFile.get().contains("wardrobe.list.3.equip_message")) {
                        player.sendMessage(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list.3.equip_message").replaceAll("%pName%", player.getName())));
                    }
                }
            }
            // The remove button uses the top-level remove_wardrobe_name key, or the fallback "§7",
            // instead of a wardrobe.list entry. It has no permission check, so anyone with the
            // menu open can use it.
            if (event.getCurrentItem().getType().equals(Material.STAINED_GLASS) && (
                    (
                            event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("remove_wardrobe_name").replaceAll("%pName%", player.getName())))
                    ) || "§7".equals(event.getCurrentItem().getItemMeta().getDisplayName())
            )){
                player.closeInventory();
                // Here updateInventory() runs before the slots are cleared, which is the reverse
                // of the order in the equip branches.
                player.updateInventory();
                // Each slot is set to an AIR stack, which empties it. Whatever was worn is simply
                // overwritten, whether or not it came from a set.
                player.getInventory().setHelmet(new ItemStack(Material.AIR));
                player.getInventory().setChestplate(new ItemStack(Material.AIR));
                player.getInventory().setLeggings(new ItemStack(Material.AIR));
                player.getInventory().setBoots(new ItemStack(Material.AIR));

                if (WardrobeFile.get().contains("remove_wardrobe_message")) {
                    player.sendMessage(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("remove_wardrobe_message").replaceAll("%pName%", player.getName())));
                }
            }
        }
    }
    /**
     * HIGH priority runs after the NORMAL menu handler. That handler cancels every click while the
     * wardrobe menu is open, so this check only comes into play when the menu is not showing.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onMainInvWardrobeClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();

        // Returning on an already cancelled event means that, if another handler cancelled the
        // click, this one neither closes the inventory nor reads the config flag.
        if (event.isCancelled()) return;
        // Reference equality means this only applies to clicks in the player's own inventory.
        if (event.getClickedInventory() == player.getInventory()) {
            // Checks the clicked item against the four set names, wardrobe.list.0 to
            // wardrobe.list.3. The remove button's name is not part of this loop, so a stained
            // glass item carrying that name is not blocked.
            for (int i = 0; i < 4; i++) {
                if (event.getCurrentItem() != null && event.getCurrentItem().hasItemMeta() && event.getCurrentItem().getItemMeta().hasDisplayName() &&
                        event.getCurrentItem().getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list." + i + ".name").replaceAll("%pName%", player.getName())))) {
                    // The flag is stored as the string "true", not as a boolean, so a missing key
                    // turns blocking on by default.
                    if (!ConfigFile.get().contains("inventory_click_event")) {
                        ConfigFile.get().set("inventory_click_event", String.valueOf(true));
                    }
                    // Any value other than "true" in any case, such as "false" or "no", lets set
                    // pieces be moved freely.
                    if (ConfigFile.get().getString("inventory_click_event").equalsIgnoreCase("true")) {
                        // After cancelling, closing the view and resending the inventory, the
                        // handler returns. This stops the loop at the first matching set name and
                        // stops the flag from being read again.
                        event.setCancelled(true);
                        player.closeInventory();
                        player.updateInventory();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Runs at HIGH priority and uses the same four set names and the same gating as the click
     * handler, but for items thrown out of the inventory.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onItemDrop(PlayerDropItemEvent event) {
        Player player = event.getPlayer();
        // The checks work on a copy, so reading its meta does not touch the stack held by the
        // dropped entity.
        ItemStack item = event.getItemDrop().getItemStack().clone();

        // If another handler already cancelled the drop, the item goes back to the player and
        // nothing here runs.
        if (event.isCancelled()) return;
        // For example, dropping an iron piece named after wardrobe.list.2 fails the checks for
        // indices 0 and 1 and matches on i = 2.
        for (int i = 0; i < 4; i++) {
            if (item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName() &&
                    item.getItemMeta().getDisplayName().equals(Main.getInstance().methodsapi.colorize(WardrobeFile.get().getString("wardrobe.list." + i + ".name").replaceAll("%pName%", player.getName())))) {
                // Stored the same way as inventory_click_event: a missing key is set to the string
                // "true", so drop blocking is on by default.
                if (!ConfigFile.get().contains("drop_item_event")) {
                    ConfigFile.get().set("drop_item_event", String.valueOf(true));
                }
                if (ConfigFile.get().getString("drop_item_event").equalsIgnoreCase("true")) {
                    // The event is not cancelled. Instead the spawned item entity is removed from
                    // the world, so the piece leaves the player's inventory and is gone rather
                    // than returned.
                    event.getItemDrop().remove();
                    player.closeInventory();
                    player.updateInventory();
                    return;
                }
            }
        }
    }

}
