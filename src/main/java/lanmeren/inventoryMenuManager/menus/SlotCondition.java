/*
 * Lets a menu allow or refuse a click per player and slot.
 */
package lanmeren.inventoryMenuManager.menus;

import org.bukkit.entity.Player;

public interface SlotCondition {

    public boolean isClickAllowed(Player p, int slot);
}
