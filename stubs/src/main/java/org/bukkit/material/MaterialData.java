/*
 * Stand-in for the Bukkit server: the data byte of an item's material.
 */
package org.bukkit.material;

public class MaterialData {
    private final byte data;

    public MaterialData(byte data) {
        this.data = data;
    }

    public byte getData() {
        return data;
    }
}
