// Stand-in for the Bukkit API, not the real one: a click on one slot of an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

    private final HumanEntity whoClicked;
    private final Inventory clickedInventory;
    private final ClickType click;
    private final int slot;

    public InventoryClickEvent(HumanEntity whoClicked, Inventory clickedInventory, ClickType click, int slot) {
        this.whoClicked = whoClicked;
        this.clickedInventory = clickedInventory;
        this.click = click;
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public ClickType getClick() {
        return click;
    }

    /** The item in the clicked slot, or null. */
    public ItemStack getCurrentItem() {
        return clickedInventory.getItem(slot);
    }

    /** The slot in the clicked inventory. */
    public int getSlot() {
        return slot;
    }
}
