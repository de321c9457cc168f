/*
 * Shared fixture and sample menus for the plugin tests. TestMenu rebuilds its items from the
 * mutable items count on every getContents call and logs each click and close into lists the tests
 * read. ClosingMenu adds Closeable on top of it, and NameMenu adds CommandModifyable on top of
 * that.
 */
package lanmeren.inventoryMenuManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import lanmeren.inventoryMenuManager.menus.Closeable;
import lanmeren.inventoryMenuManager.menus.CommandModifyable;
import lanmeren.inventoryMenuManager.menus.CustomMenu;
import lanmeren.utils.DoubleWrapper;

/**
 * Starts the stand-in server with the plugin loaded through its plugin.yml, and alice online.
 */
abstract class ServerTest {

	protected Server server;
	protected InventoryMenuManager manager;
	protected Player alice;

	@BeforeEach
	void start() throws Exception {
		server = new Server();
		// Loads the compiled plugin from target/classes, so the main code must be built there
		// before the tests run.
		manager = (InventoryMenuManager) server.load(new File("target/classes"));
		server.join("alice");
		alice = server.getPlayer("alice");
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	boolean printed(String line) {
		return server.printed.contains(line);
	}

	static String name(ItemStack item) {
		// An empty slot comes back from getItem as null and makes this throw.
		return item.getItemMeta().getDisplayName();
	}

	/**
	 * A menu as another plugin writes it: item i is stone named "item i" with damage i; a click on it adds i to clicks.
	 */
	static class TestMenu extends CustomMenu {

		final List<Integer> clicks = new ArrayList<>();
		final List<Closeable.CloseReason> closes = new ArrayList<>();
		ItemStack[] closedContent;
		/**
		 * Read on every getContents call, so a change shows at the next build; zero or less gives
		 * no items.
		 */
		int items;

		TestMenu(int size, int items) {
			super(size);
			this.items = items;
		}

		@Override
		public Map<Integer, DoubleWrapper<ItemStack, Runnable>> getContents(Player p) {
			Map<Integer, DoubleWrapper<ItemStack, Runnable>> contents = new HashMap<>();
			for (int i = 0; i < items; i++) {
				// The lambda needs an effectively final copy of the loop index.
				int item = i;
				contents.put(i, createGuiItem(() -> clicks.add(item), Material.STONE, "item " + i, i, "lore " + i));
			}
			return contents;
		}

		/** {@link Closeable}'s method, for the menus that implement it. */
		public void onClose(Player p, ItemStack[] content, Closeable.CloseReason reason) {
			closes.add(reason);
			// Only the last close's content is kept.
			closedContent = content;
		}
	}

	static class ClosingMenu extends TestMenu implements Closeable {

		ClosingMenu(int size, int items) {
			super(size, items);
		}
	}

	static class NameMenu extends ClosingMenu implements CommandModifyable {

		final List<String> names = new ArrayList<>();

		NameMenu() {
			super(9, 1);
		}

		public String getCommand() {
			return "rename";
		}

		public String getCommandHelp() {
			return "Use /rename <name>";
		}

		/**
		 * args are the words after the command, so /rename Hans Peter is joined back to Hans
		 * Peter.
		 */
		public void processCommand(String[] args) {
			names.add(String.join(" ", args));
		}
	}
}
