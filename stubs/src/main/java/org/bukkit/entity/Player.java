// Stand-in for the Bukkit API, not the real one: an online player of the stand-in server.
package org.bukkit.entity;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class Player implements HumanEntity, CommandSender, InventoryHolder {

    private final String name;
    private final Inventory inventory;
    private Inventory openInventory;
    private ItemStack cursor;

    public Player(String name) {
        this.name = name;
        this.inventory = new Inventory(this, 36, name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    /** The player's own 36 slots. */
    public Inventory getInventory() {
        return inventory;
    }

    /** The inventory the player looks at, or null. */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }

    /** Closes an open inventory first, firing its close event; no inventory is refused, as on a server. */
    @Override
    public void openInventory(Inventory inventory) {
        Objects.requireNonNull(inventory, "inventory");
        closeInventory();
        openInventory = inventory;
    }

    @Override
    public void closeInventory() {
        Inventory closed = openInventory;
        if (closed == null) return;
        openInventory = null;
        Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
    }

    /** Host side: a respawn resets the client's screen without any event. */
    public void respawn() {
        openInventory = null;
    }
}
