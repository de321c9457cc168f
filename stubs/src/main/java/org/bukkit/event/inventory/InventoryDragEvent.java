// Stand-in for the Bukkit API, not the real one: the cursor's items dragged over raw slots.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;

public class InventoryDragEvent extends Event {

    private final HumanEntity whoClicked;
    private final Set<Integer> rawSlots;

    public InventoryDragEvent(HumanEntity whoClicked, Set<Integer> rawSlots) {
        this.whoClicked = whoClicked;
        this.rawSlots = rawSlots;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Set<Integer> getRawSlots() {
        return rawSlots;
    }
}
