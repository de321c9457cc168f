/*
 * When a player quits, closes that player's view with reason DISCONNECT, so the manager drops or
 * refreshes its name-keyed entry.
 */
package lanmeren.inventoryMenuManager.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import lanmeren.inventoryMenuManager.InventoryMenuManager;
import lanmeren.inventoryMenuManager.menus.Closeable;

/**
 * Removes the {@link MenuView} of a {@link Player} when he quits the server.
 *
 */
public class LogoutListener implements Listener {

	private InventoryMenuManager menuManager;

	public LogoutListener(InventoryMenuManager menuManager) {
		this.menuManager = menuManager;
	}

	@EventHandler
	public void onLogout(PlayerQuitEvent evt) {
		Player p = evt.getPlayer();
		// removeOpenMenu does nothing if the player has no open view.
		this.menuManager.removeOpenMenu(p, Closeable.CloseReason.DISCONNECT);
	}
}
