/*
 * Stand-in for the Bukkit server: a human who can view inventories; on the stand-in, a player.
 */
package org.bukkit.entity;

public interface HumanEntity {
    String getName();
}
