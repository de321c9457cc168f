package lanmeren.inventoryMenuManager.events;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

import lanmeren.inventoryMenuManager.InventoryMenuManager;
import lanmeren.inventoryMenuManager.menus.Closeable;
import lanmeren.inventoryMenuManager.menus.MenuView;

/**
 * On inventory closing events the currently open menu of the player is checked. {@link Closeable} menus are closed by the
 * player if the menu has been open for more than 75 ms; all other menus are cleared and restored shortly afterwards.
 *
 */
public class InventoryCloseListener implements Listener {

	private InventoryMenuManager menuManager;

	public InventoryCloseListener(InventoryMenuManager menuManager) {
		this.menuManager = menuManager;
	}

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent evt) {
		HumanEntity closer = evt.getPlayer();
		if (closer instanceof Player) {
			Player p = (Player) closer;
			if (this.menuManager.getOpenMenu(p) != null) {
				MenuView view = this.menuManager.getOpenMenu(p);
				if (view.getMenu() instanceof Closeable) {
					// Close events within 75 ms of the stored timestamp are ignored; openMenu and
					// removeOpenMenu reset that timestamp when the menu in a view changes.
					if (this.menuManager.getOpenMenuSince(p) + 75 < System.currentTimeMillis()) this.menuManager.removeOpenMenu(p, Closeable.CloseReason.USER);
				} else {
					// A non-Closeable menu cannot be closed by the player: the closed inventory is
					// emptied and the menu is shown again 5 ticks later.
					evt.getInventory().clear();
					Bukkit.getScheduler().runTaskLater(this.menuManager, () -> {
						// The view may have been closed during the delay, for example by a logout,
						// and in that case it is not restored.
						if (!view.isClosed()) view.restoreMenu();
					}, 5);
				}
			}
		}
	}
}
