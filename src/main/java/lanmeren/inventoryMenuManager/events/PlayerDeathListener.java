package lanmeren.inventoryMenuManager.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

import lanmeren.inventoryMenuManager.InventoryMenuManager;
import lanmeren.inventoryMenuManager.menus.Closeable;
import lanmeren.inventoryMenuManager.menus.CustomMenu;
import lanmeren.inventoryMenuManager.menus.MenuView;

/**
 * {@link PlayerDeathListener} implements {@link Listener} to listen for when a player dies to close their menu.
 */
public class PlayerDeathListener implements Listener {

	private InventoryMenuManager menuManager;

	public PlayerDeathListener(InventoryMenuManager menuManager) {
		this.menuManager = menuManager;
	}

	/**
	 * If a {@link Closeable} menu is currently open for the dying player, it is closed.
	 * 
	 * @param evt
	 */
	@EventHandler(ignoreCancelled = true)
	public void onPlayerDeath(PlayerDeathEvent evt) {
		Player p = evt.getEntity();
		if (this.menuManager.getOpenMenu(p) != null) {
			MenuView view = this.menuManager.getOpenMenu(p);
			CustomMenu menu = view.getMenu();
			// Only Closeable menus are closed on death. Other menus stay registered and
			// PlayerRespawnListener restores them after respawn.
			if (menu instanceof Closeable) {
				this.menuManager.removeOpenMenu(p, Closeable.CloseReason.DEATH);
				return;
			}
		}
	}
}
