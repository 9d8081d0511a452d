/*
 * Stand-in for the Bukkit server: loads a plug-in jar (or its classes folder) as a server does.
 * It reads plugin.yml, registers its commands with their aliases and usage, keeps the permission
 * nodes it gives by default, creates the main class and gives it its data folder plugins/<name>/.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    @SuppressWarnings("unchecked")
    public static JavaPlugin loadPlugin(File file, Server server) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        Map<?, ?> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalArgumentException(file + " holds no plugin.yml");
            }
            yml = new Yaml().load(in);
        }
        for (Map.Entry<?, ?> command : section(yml, "commands").entrySet()) {
            Map<?, ?> options = (Map<?, ?>) command.getValue();
            Object aliases = options.get("aliases");
            server.addCommand(new PluginCommand(command.getKey().toString(), (String) options.get("usage")),
                    aliases instanceof List ? (List<String>) aliases : Collections.<String>emptyList());
        }
        for (Map.Entry<?, ?> permission : section(yml, "permissions").entrySet()) {
            if ("true".equals(String.valueOf(((Map<?, ?>) permission.getValue()).get("default")))) {
                server.addDefaultPermission(permission.getKey().toString());
            }
        }
        String name = yml.get("name").toString();
        JavaPlugin plugin = loader.loadClass(yml.get("main").toString()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(server, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))),
                new File(server.getWorkFolder(), "plugins" + File.separator + name));
        return plugin;
    }

    private static Map<?, ?> section(Map<?, ?> yml, String key) {
        return yml.get(key) instanceof Map ? (Map<?, ?>) yml.get(key) : Collections.emptyMap();
    }
}
