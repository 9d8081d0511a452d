/*
 * Static access to wardrobe.yml through one shared PluginFile; get returns null until setup has
 * run.
 */
package me.dalnedex.swardrobe.files;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * wardrobe.yml in the plugin's data folder.
 */
public class WardrobeFile {
    private static final PluginFile file = new PluginFile("wardrobe.yml");

    public static void setup() {
        file.setup();
    }

    public static FileConfiguration get() {
        return file.get();
    }

    /**
     * Persists the in-memory values; an IOException is only printed to the console.
     */
    public static void save() {
        file.save();
    }

    /**
     * Replaces the loaded values with the disk contents, so unsaved changes are lost.
     */
    public static void reload() {
        file.reload();
    }
}
