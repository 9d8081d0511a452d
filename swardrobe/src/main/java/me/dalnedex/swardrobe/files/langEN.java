/*
 * Static access to lang_EN.yml through one shared PluginFile; setup must be called before get
 * returns anything but null.
 */
package me.dalnedex.swardrobe.files;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * lang_EN.yml in the plugin's data folder.
 */
public class langEN {
    private static final PluginFile file = new PluginFile("lang_EN.yml");

    public static void setup() {
        file.setup();
    }

    public static FileConfiguration get() {
        return file.get();
    }

    /**
     * Writes values set in memory, such as defaults filled in at runtime, back to disk.
     */
    public static void save() {
        file.save();
    }

    public static void reload() {
        file.reload();
    }
}
