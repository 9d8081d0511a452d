/*
 * Sets up the plugin: onEnable stores the running instance in a static field, registers the
 * listeners and the two command executors, loads the config, language, hat, wardrobe and example
 * files, then builds the shared Hats and MethodsAPI objects and runs the config check. Other
 * classes reach those shared objects through getInstance, so they rely on onEnable having
 * finished. onDisable clears the static reference, after which getInstance returns null.
 */
package me.dalnedex.swardrobe;

import me.dalnedex.swardrobe.api.MethodsAPI;
import me.dalnedex.swardrobe.commands.AdminCmd;
import me.dalnedex.swardrobe.commands.OpenCmd;
import me.dalnedex.swardrobe.files.ConfigFile;
import me.dalnedex.swardrobe.files.ExamplesFile;
import me.dalnedex.swardrobe.files.HatsFile;
import me.dalnedex.swardrobe.files.WardrobeFile;
import me.dalnedex.swardrobe.files.langEN;
import me.dalnedex.swardrobe.menu.MainMenuEvent;
import me.dalnedex.swardrobe.menu.adminmenu.AdminEvents;
import me.dalnedex.swardrobe.menu.hatmenu.Hats;
import me.dalnedex.swardrobe.menu.hatmenu.HatsEvent;
import me.dalnedex.swardrobe.menu.wardrobemenu.WardrobeListeners;
import me.dalnedex.swardrobe.utils.DeathEvent;
import me.dalnedex.swardrobe.utils.PlayerQuit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static Main instance;
    public Hats hatsManager;
    public MethodsAPI methodsapi;

    public void onEnable() {
        getServer().getConsoleSender().sendMessage("§2----------");
        getServer().getConsoleSender().sendMessage("§eStarting §8S-Wardrobe§e!");
        // Set before anything else so that code run later in this method can already reach the
        // plugin through getInstance.
        instance = this;

        //Events and Commands
        events();
        commands();

        //Files
        ConfigFile.setup();
        langEN.setup();
        HatsFile.setup();
        WardrobeFile.setup();
        ExamplesFile.setup();

        //Methods
        hatsManager = new Hats();
        methodsapi = new MethodsAPI();
        methodsapi.checkconfig();

        // The version is read from the plugin description loaded from plugin.yml.
        getServer().getConsoleSender().sendMessage("§8S-Wardrobe> §eHas been Started, version: §3" + getDescription().getVersion());
        getServer().getConsoleSender().sendMessage("§2----------");
    }

    public void onDisable() {
        getServer().getConsoleSender().sendMessage("§c----------");
        getServer().getConsoleSender().sendMessage("§eStopping §8S-Wardrobe§e!");
        // Clearing the reference means any getInstance call after shutdown gets null.
        instance = null;

        getServer().getConsoleSender().sendMessage("§8S-Wardrobe> §eHas been Disabled!");
        getServer().getConsoleSender().sendMessage("§c----------");
    }

    /**
     * Here are all events
     */
    private void events() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new HatsEvent(), this);
        pm.registerEvents(new MainMenuEvent(), this);
        pm.registerEvents(new WardrobeListeners(), this);
        pm.registerEvents(new PlayerQuit(), this);
        pm.registerEvents(new DeathEvent(), this);
        pm.registerEvents(new AdminEvents(), this);
    }

    /**
     * Here are all commands
     */
    private void commands() {
        // Both names must be declared as commands in plugin.yml, since getCommand returns null for
        // an undeclared name.
        getCommand("swardrobe").setExecutor(new OpenCmd());
        getCommand("swardrobeadmin").setExecutor(new AdminCmd());
    }

    public static Main getInstance() {
        return instance;
    }
}
