package lanmeren.inventoryMenuManager.events;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import lanmeren.inventoryMenuManager.InventoryMenuManager;
import lanmeren.inventoryMenuManager.menus.CommandModifyable;
import lanmeren.inventoryMenuManager.menus.CustomMenu;
import lanmeren.inventoryMenuManager.menus.MenuView;

/**
 * {@link CommandPrepareListener} implements {@link Listener} to listen for when a player uses a {@link CommandModifyable} menu and
 * treats all commands, the player sends, as inputs for the menu.
 * 
 *
 */
public class CommandPrepareListener implements Listener {

	private InventoryMenuManager menuManager;

	public CommandPrepareListener(InventoryMenuManager menuManager) {
		this.menuManager = menuManager;
	}

	/**
	 * If a {@link CommandModifyable} menu is currently open for the respective player, all commands the player sends are not executed but
	 * treated as menu data.
	 * 
	 * @param evt
	 */
	@EventHandler(ignoreCancelled = true)
	public void onCommandPrepare(PlayerCommandPreprocessEvent evt) {
		Player p = evt.getPlayer();
		if (this.menuManager.getOpenMenu(p) != null) {
			MenuView view = this.menuManager.getOpenMenu(p);
			CustomMenu menu = view.getMenu();
			if (menu instanceof CommandModifyable) {
				// Splits on single spaces and strips the leading slash from the first token; for
				// example "/set 5 red" becomes command "set" with args ["5", "red"].
				String[] args = evt.getMessage().split(" ");
				view.processCommand(args[0].replaceFirst("/", ""), Arrays.copyOfRange(args, 1, args.length));
				// Cancelling stops the server from running the text as a real command.
				evt.setCancelled(true);
			}
		}
	}
}
