/*
 * Lets a menu accept one chat command: awaitCommand hides the player's current menu until
 * processCommand receives the typed arguments.
 */
package lanmeren.inventoryMenuManager.menus;

import org.bukkit.entity.Player;

import lanmeren.inventoryMenuManager.InventoryMenuManager;

public interface CommandModifyable {

    public String getCommand();

    public String getCommandHelp();

    public void processCommand(String[] args);

    default void awaitCommand(Player p) {
        InventoryMenuManager.getInstance().getOpenMenu(p).awaitCommand(getCommand());
    }
}
