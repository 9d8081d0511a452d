/*
 * Starts the plug-in through the console and checks its startup lines, the five data files it
 * writes with their defaults, two console commands and the shutdown line. The second test checks
 * that a hat list already on disk survives a restart instead of being replaced by the defaults.
 */
package me.dalnedex.swardrobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainTest extends StandInServer {

    @Test
    public void startsWritesItsFilesAnswersBothCommandsAndStops() {
        // With no lines given, run only returns what startup printed.
        String started = run();
        assertContains(started, "Starting S-Wardrobe!");
        assertContains(started, "Has been Started, version: 1.0");
        for (String file : new String[] {"config.yml", "lang_EN.yml", "hats.yml", "wardrobe.yml", "examples.yml"}) {
            assertTrue(file, data(file).isFile());
        }
        assertEquals("314", yaml("hats.yml").getString("hatlist.items.0.material"));
        assertEquals("&8Admin menu (Hats)", yaml("lang_EN.yml").getString("addhatmenu.menu_name"));

        assertContains(run("swardrobe"), "You can't use that. Please try use: /swardrobe open <player>");
        assertContains(run("/swds"), "Use /swardrobeadmin help To show you all options.");
        assertContains(run("stop"), "Has been Disabled!");
    }

    @Test
    public void aHatListThatIsThereIsLeftAsItIs() throws Exception {
        // Stopping the server that the Before method started lets the edits land on disk before
        // the plug-in reads them again; setting the list to null first drops the default entry.
        run("stop");
        edit("hats.yml", "hatlist.items", null);
        edit("hats.yml", "hatlist.items.0.material", "35-14");
        edit("hats.yml", "hatlist.items.0.name", "&cRed hat");
        start();

        assertEquals("35-14", yaml("hats.yml").getString("hatlist.items.0.material"));
        assertFalse(yaml("hats.yml").contains("hatlist.items.1"));
    }
}
