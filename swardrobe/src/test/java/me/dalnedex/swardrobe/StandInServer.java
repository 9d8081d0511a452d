package me.dalnedex.swardrobe;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Console;

/**
 * Runs the plug-in in the stand-in server, loaded from its classes and plugin.yml, and acts
 * through the stand-in's console lines, as a person at the console does.
 */
public abstract class StandInServer {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private int seen;
    protected Console console;

    @Before
    public void start() throws Exception {
        console = new Console(new File("target/classes"), folder.getRoot(), new PrintStream(out, true, "UTF-8"));
    }

    /** Players leave, closing their menus, before the server stops. */
    @After
    public void stop() {
        for (Player player : new ArrayList<>(console.getServer().getOnlinePlayers())) {
            run("quit " + player.getName());
        }
        run("stop");
    }

    /** Runs console lines and gives what was printed since the last run. */
    protected String run(String... lines) {
        for (String line : lines) {
            console.run(line);
        }
        try {
            String printed = out.toString("UTF-8").substring(seen);
            seen += printed.length();
            return printed;
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    protected Player player(String name) {
        return console.getServer().getPlayer(name);
    }

    protected File data(String file) {
        return new File(folder.getRoot(), "plugins/S-Wardrobe/" + file);
    }

    protected YamlConfiguration yaml(String file) {
        return YamlConfiguration.loadConfiguration(data(file));
    }

    /** Sets a value in a data file on disk; an admin's reload then reads it. */
    protected void edit(String file, String path, Object value) throws IOException {
        YamlConfiguration config = yaml(file);
        config.set(path, value);
        config.save(data(file));
    }

    protected static void assertContains(String output, String expected) {
        assertTrue("expected \"" + expected + "\" in:\n" + output, output.contains(expected));
    }

    protected static void assertLacks(String output, String unexpected) {
        assertTrue("did not expect \"" + unexpected + "\" in:\n" + output, !output.contains(unexpected));
    }
}
