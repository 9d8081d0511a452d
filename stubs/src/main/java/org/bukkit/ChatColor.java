/*
 * Stand-in for the Bukkit server: the colour and format codes of chat text, written with '§'
 * and a code character.
 */
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    private static final String CODE = "[0-9a-fk-orA-FK-OR]";

    private ChatColor() {
    }

    /** The alternate character becomes '§' wherever a code character follows it. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=" + CODE + ")", "\u00a7");
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00a7" + CODE, "");
    }
}
