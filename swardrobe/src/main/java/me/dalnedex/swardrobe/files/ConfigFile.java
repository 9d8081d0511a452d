/*
 * Static access to config.yml through one shared PluginFile; setup must run first, because get
 * returns null until it does.
 */
package me.dalnedex.swardrobe.files;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * config.yml in the plugin's data folder.
 */
public class ConfigFile {
    private static final PluginFile file = new PluginFile("config.yml");

    public static void setup() {
        file.setup();
    }

    public static FileConfiguration get() {
        return file.get();
    }

    /**
     * Loads a fresh copy from disk, so values set only in memory are dropped.
     */
    public static void reload() {
        file.reload();
    }
}
