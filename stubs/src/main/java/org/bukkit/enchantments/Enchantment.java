/*
 * Stand-in for the Bukkit server: the enchantments that the shipped data names, found by name.
 */
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public final class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

    /**
     * Only these two exist; getByName gives null for Bukkit's other names.
     */
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL");
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
