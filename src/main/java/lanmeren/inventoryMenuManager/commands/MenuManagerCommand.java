/*
 * Handles the MenuManager command. "list" sends every registered menu as plugin:menu pairs, for
 * example a plugin A with menus x and y gives "A:x; A:y; ". "open <player>" gives the calling
 * player the target's current view through openView. A missing or unknown subcommand returns
 * false.
 */
package lanmeren.inventoryMenuManager.commands;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import lanmeren.inventoryMenuManager.InventoryMenuManager;
import lanmeren.inventoryMenuManager.menus.CustomMenu;
import lanmeren.inventoryMenuManager.menus.MenuView;

/**
 * {@link MenuManagerCommand} implements {@link CommandExecutor} to control all menus of the {@link InventoryMenuManager}.
 */
public class MenuManagerCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Player p = null;
		if (sender instanceof Player) p = (Player) sender;
		// Returning false makes Bukkit reply with the command's usage text.
		if (args.length < 1) return false;

		if (args[0].equalsIgnoreCase("list")) {
			String message = "Aktuell sind folgende Menüs registriert:\n";
			HashMap<String, Map<String, CustomMenu>> registeredMenus = InventoryMenuManager.getInstance().getRegisteredMenus();
			for (String plugin : registeredMenus.keySet())
				for (String menuName : registeredMenus.get(plugin).keySet())
					message += plugin + ":" + menuName + "; ";
			sender.sendMessage(message);
			return true;
		} else if (args[0].equalsIgnoreCase("open")) {
			// Only a player can be given a view, so console senders get an error message.
			if (p == null) {
				sender.sendMessage(ChatColor.DARK_RED + "Dieser Command kann nur von einem Spieler ausgeführt werden!");
				return true;
			}
			if (args.length < 2) {
				p.sendMessage("/MenuManager open <name>");
				return true;
			}
			Player target = Bukkit.getPlayer(args[1]);
			if (target != null) {
				MenuView view = InventoryMenuManager.getInstance().getOpenMenu(target);
				if (view != null) {
					// openView closes the sender's own open menu first, then shares the target's
					// view.
					InventoryMenuManager.getInstance().openView(p, view);
				} else
					p.sendMessage("Dieser Spieler hat kein Menü offen!");
			} else
				p.sendMessage("Dieser Spieler ist nicht online!");
			return true;
		}
		return false;
	}
}
