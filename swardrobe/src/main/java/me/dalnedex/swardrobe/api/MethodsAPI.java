/*
 * Shared helpers reached through Main's methodsapi field: colour-code translation, message lookup
 * keyed on the configured language, and a startup and reload check that writes default entries
 * into the hat and language files when their sections are absent. checkconfig must run after the
 * files are loaded, since it reads them through their static get methods.
 */
package me.dalnedex.swardrobe.api;

import me.dalnedex.swardrobe.files.ConfigFile;
import me.dalnedex.swardrobe.files.HatsFile;
import me.dalnedex.swardrobe.files.WardrobeFile;
import me.dalnedex.swardrobe.files.langEN;

import org.bukkit.ChatColor;

public class MethodsAPI {

    /**
     * Colorizer
     *
     * @param string
     * @return The colored string
     */
    public String colorize(String string) {
        // Null passes straight through, so callers can colorize optional config strings without
        // checking them first.
        if (string == null) {
            return string;
        }

        // Turns '&' codes into section-sign codes, so "&eHi" becomes "§eHi".
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    /**
     * Languages
     * (Its will get the string in card en-US..)
     *
     * @param en_msg will get in file lang_EN.
     * @return The message
     */
    public String languages(String en_msg) {
        // A missing language key is set to lang_EN in memory only, so the check below always finds
        // a value.
        if (ConfigFile.get().getString("language") == null) {
            ConfigFile.get().set("language", "lang_EN");
        }

        // Only lang_EN is recognised, matched without regard to case. Any other value returns the
        // fixed error text instead of the message.
        if (ConfigFile.get().getString("language").equalsIgnoreCase("lang_EN")) {
            return colorize(en_msg);
        }
        return "§c[Error]: No language set. Come to config.yml and put: Language: <lang_EN>!";
    }

    /**
     * Check all configs to reset if any option not exists
     */
    public void checkconfig() {
        // A default hat entry under index 0 is written and saved only when the hatlist.items
        // section does not exist at all, so an existing list is never touched.
        if (!HatsFile.get().contains("hatlist.items")) {
            HatsFile.get().set("hatlist.items.0.material", 314);
            HatsFile.get().set("hatlist.items.0.name", "&eKing hat of &6%pName%");
            HatsFile.get().set("hatlist.items.0.lore", new String[]{"&3Right click to equip the &eKing &3hat!"});
            HatsFile.get().set("hatlist.items.0.enchants", new String[]{"PROTECTION_ENVIRONMENTAL:1"});
            HatsFile.get().set("hatlist.items.0.permission", "swd.hat.king");
            HatsFile.save();
        }

        if (!WardrobeFile.get().contains("wardrobe.list")) {
            langEN.get().set("mainMenu.options.disable_wardrobe_menu", String.valueOf(true));
        }

        if (langEN.get().getString("mainMenu.options.disable_wardrobe_menu") == String.valueOf(false)) {
            if (!WardrobeFile.get().contains("wardrobe.list")) {
                langEN.get().set("mainMenu.options.disable_wardrobe_menu", String.valueOf(true));
            }
        }

        // The whole addhatmenu block of admin-menu labels is written only when that section is
        // missing, and then the language file is saved.
        if (!langEN.get().contains("addhatmenu")) {
            langEN.get().set("addhatmenu.menu_name", "&8Admin menu (Hats)");
            //Filling Items
            langEN.get().set("addhatmenu.filling_items_name", "null");
            langEN.get().set("addhatmenu.filling_items_lore", new String[]{""});
            //Save hat item
            langEN.get().set("addhatmenu.save_hat_name", "&2Click to save");
            langEN.get().set("addhatmenu.save_hat_lore", new String[]{
                    "",
                    "&3Right click to save this hat.",
                    "&3You need put the hat on slot #22 before save."
            });
            //Cancel button
            langEN.get().set("addhatmenu.cancel_name", "&cClick to cancel");
            langEN.get().set("addhatmenu.cancel_lore", new String[]{
                    "",
                    "&3Right click to close the inv and cancel."
            });
            //Yes/No Permission
            langEN.get().set("addhatmenu.have_permission_name", "&2Permission");
            langEN.get().set("addhatmenu.have_permission_lore", new String[]{
                    "",
                    "&3If you save this hat now, this hat will",
                    "&3need permission to use."
            });
            langEN.get().set("addhatmenu.no_permission_name", "&cPermission");
            langEN.get().set("addhatmenu.no_permission_lore", new String[]{
                    "",
                    "&3If you save this hat now, will not need",
                    "&3permission to use."
            });
            langEN.save();
        }
    }
}
