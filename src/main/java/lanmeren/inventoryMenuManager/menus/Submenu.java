package lanmeren.inventoryMenuManager.menus;

import org.bukkit.entity.Player;

import lanmeren.inventoryMenuManager.InventoryMenuManager;

/**
 * Makes it possible to get the menu preceding the submenu
 */
public interface Submenu {

    /**
     * Returns null when no menu sits below this one in the player's stack.
     */
    default CustomMenu getParentMenu(Player p) {
        return InventoryMenuManager.getInstance().getOpenMenu(p).getParentMenu();
    }
}
