package lanmeren.inventoryMenuManager.events;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

import lanmeren.inventoryMenuManager.InventoryMenuManager;
import lanmeren.inventoryMenuManager.menus.Closeable;
import lanmeren.inventoryMenuManager.menus.CustomMenu;
import lanmeren.inventoryMenuManager.menus.MenuView;

/**
 * {@link PlayerRespawnListener} implements {@link Listener} to listen for when a dead player respawns to reopen their menu.
 */
public class PlayerRespawnListener implements Listener {

	private InventoryMenuManager menuManager;

	public PlayerRespawnListener(InventoryMenuManager menuManager) {
		this.menuManager = menuManager;
	}

	/**
	 * If a menu that is not {@link Closeable} is currently open for the respawning player, it is restored shortly afterwards.
	 * 
	 * @param evt
	 */
	@EventHandler(ignoreCancelled = true)
	public void onPlayerRespawn(PlayerRespawnEvent evt) {
		Player p = evt.getPlayer();
		if (this.menuManager.getOpenMenu(p) != null) {
			MenuView view = this.menuManager.getOpenMenu(p);
			CustomMenu menu = view.getMenu();
			// Closeable menus were already removed in PlayerDeathListener, so only non-Closeable
			// menus should still be registered here.
			if (!(menu instanceof Closeable)) {
				// The restore runs 5 ticks later, after the respawn has finished.
				Bukkit.getScheduler().runTaskLater(this.menuManager, () -> view.restoreMenu(), 5);
				return;
			}
		}
	}
}
