package me.dalnedex.swardrobe.files;

/**
 * examples.yml in the plugin's data folder.
 */
public class ExamplesFile {
    private static final PluginFile file = new PluginFile("examples.yml");

    public static void setup() {
        file.setup();
    }
}
