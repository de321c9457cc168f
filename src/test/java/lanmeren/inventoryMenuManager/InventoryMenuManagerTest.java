/*
 * Drives the plugin through console and player commands, ticks, life events and server stop. It
 * then checks four things: the per-plugin menu registry, the MenuManager command's replies, one
 * player watching another's menu, and the close reason each menu receives. Results are read from
 * the manager's state or from the chat lines collected in server.printed.
 */
package lanmeren.inventoryMenuManager;

import static lanmeren.inventoryMenuManager.menus.Closeable.CloseReason.DEATH;
import static lanmeren.inventoryMenuManager.menus.Closeable.CloseReason.DISCONNECT;
import static lanmeren.inventoryMenuManager.menus.Closeable.CloseReason.SHUTDOWN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class InventoryMenuManagerTest extends ServerTest {

	/**
	 * Reply for a bare or unknown subcommand; open without a name prints its own shorter usage
	 * instead.
	 */
	static final String USAGE = "/MenuManager list | /MenuManager open <player>";

	@Test
	void startsFromPluginYmlAndListsRegisteredMenus() {
		manager.registerMenu(manager, new TestMenu(9, 1), "shop");
		// Entries read plugin name, colon, menu name and a semicolon with a space, e.g.
		// InventoryMenuManager:shop; under the header.
		server.command("console", "/MenuManager list");
		assertTrue(printed("[console] Aktuell sind folgende Menüs registriert:\nInventoryMenuManager:shop; "));
	}

	@Test
	void registryKeepsMenusPerPlugin() {
		TestMenu shop = new TestMenu(9, 1), bank = new TestMenu(9, 1);
		assertNull(manager.registerMenu(manager, shop, "shop"));
		// registerMenu returns the menu it replaced, or null the first time, so shop comes back
		// and bank keeps the name.
		assertSame(shop, manager.registerMenu(manager, bank, "shop"));
		assertSame(bank, manager.getMenuByName(manager, "shop"));
		assertTrue(manager.unRegisterMenu(manager, "shop"));
		// The lambda is a Plugin named Other; names are kept per plugin, so it has no shop and
		// unRegisterMenu gives false.
		assertFalse(manager.unRegisterMenu(() -> "Other", "shop"));
		assertNull(manager.getMenuByName(() -> "Other", "shop"));
		assertNull(manager.getMenuByName(manager, "shop"));
		manager.registerMenus(manager, new HashMap<>(Map.of("a", shop)));
		assertEquals(Map.of("InventoryMenuManager", Map.of("a", shop)), manager.getRegisteredMenus());
	}

	@Test
	void openCommandErrorsAndUsage() {
		// Each command adds one printed line, in order: console refused, usage of open, bob
		// offline, bob online without a menu, then USAGE for a bare and for an unknown subcommand.
		server.command("console", "/MenuManager open alice");
		server.command("alice", "/MenuManager open");
		server.command("alice", "/MenuManager open bob");
		server.join("bob");
		server.command("alice", "/MenuManager open bob");
		server.command("alice", "/MenuManager");
		server.command("alice", "/MenuManager close");
		assertEquals(List.of("[console] " + ChatColor.DARK_RED + "Dieser Command kann nur von einem Spieler ausgeführt werden!",
				"[alice] /MenuManager open <name>", "[alice] Dieser Spieler ist nicht online!", "[alice] Dieser Spieler hat kein Menü offen!",
				"[alice] " + USAGE, "[alice] " + USAGE), server.printed);
	}

	@Test
	void openCommandWatchesTheMenuAndTyping() throws Exception {
		server.join("bob");
		Player bob = server.getPlayer("bob");
		NameMenu menu = new NameMenu();
		manager.openMenu(alice, menu);
		server.tick(2);
		server.command("bob", "/MenuManager open alice");
		server.tick(3);
		assertSame(manager.getOpenMenu(alice).getInv(), bob.getOpenInventory());
		// While alice types the command, bob's view turns into a screen titled Player is Typing
		// Command with a diamond block in slot 4.
		menu.awaitCommand(alice);
		server.tick(10);
		assertEquals("Player is Typing Command", bob.getOpenInventory().getTitle());
		assertEquals(Material.DIAMOND_BLOCK, bob.getOpenInventory().getItem(4).getType());
	}

	@Test
	void watchingEndsWhenTheWatchedMenuCloses() throws Exception {
		server.join("bob");
		Player bob = server.getPlayer("bob");
		manager.openMenu(alice, new ClosingMenu(9, 1));
		server.tick(2);
		server.command("bob", "/MenuManager open alice");
		server.tick(3);
		// Closing alice's menu ends bob's watching, and a chest he opens later keeps its dirt when
		// closed, so watching leaves nothing acting on his later closes.
		alice.closeInventory();
		server.tick(12);
		assertNull(manager.getOpenMenu(bob));
		Inventory chest = Bukkit.createInventory(null, 9, "chest");
		chest.setItem(0, new ItemStack(Material.DIRT));
		bob.openInventory(chest);
		bob.closeInventory();
		assertNotNull(chest.getItem(0));
	}

	@Test
	void leavingClosesOrRestoresTheMenu() throws Exception {
		ClosingMenu closing = new ClosingMenu(9, 1);
		manager.openMenu(alice, closing);
		// Death closes a Closeable menu with DEATH and drops it from the manager; quitting later
		// does the same with DISCONNECT.
		server.die("alice");
		assertEquals(List.of(DEATH), closing.closes);
		assertNull(manager.getOpenMenu(alice));
		// A TestMenu is not Closeable: death and respawn leave the screen empty, and within five
		// ticks the same menu inventory is shown again.
		manager.openMenu(alice, new TestMenu(9, 1));
		server.die("alice");
		server.respawn("alice");
		assertNull(alice.getOpenInventory());
		server.tick(5);
		assertSame(manager.getOpenMenu(alice).getInv(), alice.getOpenInventory());
		server.join("bob");
		ClosingMenu left = new ClosingMenu(9, 1);
		manager.openMenu(server.getPlayer("bob"), left);
		server.quit("bob");
		assertEquals(List.of(DISCONNECT), left.closes);
	}

	@Test
	void stopClosesEveryMenuWithShutdown() {
		server.join("bob");
		ClosingMenu first = new ClosingMenu(9, 1), second = new ClosingMenu(9, 1);
		manager.openMenu(alice, first);
		manager.openMenu(server.getPlayer("bob"), second);
		// Both open Closeable menus get exactly one close, with SHUTDOWN.
		server.stop();
		assertEquals(List.of(SHUTDOWN), first.closes);
		assertEquals(List.of(SHUTDOWN), second.closes);
	}
}
