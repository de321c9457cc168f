// Stand-in for the Bukkit API, not the real one: a fixed number of item slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    /** Stores a copy of the item. */
    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null ? null : item.clone();
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    /** The first empty slot, or -1. */
    public int firstEmpty() {
        return Arrays.asList(items).indexOf(null);
    }

    public void clear() {
        Arrays.fill(items, null);
    }
}
