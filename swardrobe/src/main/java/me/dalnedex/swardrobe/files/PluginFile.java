package me.dalnedex.swardrobe.files;

import java.io.File;
import java.io.IOException;

import me.dalnedex.swardrobe.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file in the plugin's data folder, behind one of the static file classes. setup writes
 * the default of the same name from the jar when the file is missing, then loads it.
 */
class PluginFile {
    private final String name;
    private File file;
    private FileConfiguration config;

    PluginFile(String name) {
        this.name = name;
    }

    void setup() {
        file = new File(Main.getInstance().getDataFolder(), name);
        if (!file.exists()) {
            Main.getInstance().saveResource(name, false);
        }
        reload();
    }

    FileConfiguration get() {
        return config;
    }

    void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            Main.getInstance().getServer().getConsoleSender().sendMessage("§8S-Wardrobe> §cCould not save " + name + ": " + e);
        }
    }

    void reload() {
        config = YamlConfiguration.loadConfiguration(file);
    }
}
