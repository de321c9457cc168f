/*
 * Opens menus for alice and checks how each appears in her inventory and reacts to clicks, drags,
 * closing, ticks and typed commands. Each nested class adds one menu interface (ShiftClickable
 * with SlotCondition, Modifyable, Submenu, Subdevideable, Pageable, Refreshable) to ServerTest's
 * TestMenu or ClosingMenu. The test for each capability reads back the open inventory, the menu's
 * clicks and closes lists, or the manager's open-menu record.
 */
package lanmeren.inventoryMenuManager;

import static lanmeren.inventoryMenuManager.menus.Closeable.CloseReason.CHANGEMENU;
import static lanmeren.inventoryMenuManager.menus.Closeable.CloseReason.EXCEPTION;
import static lanmeren.inventoryMenuManager.menus.Closeable.CloseReason.RETRUNPREVIOUS;
import static lanmeren.inventoryMenuManager.menus.Closeable.CloseReason.USER;
import static org.bukkit.event.inventory.ClickType.LEFT;
import static org.bukkit.event.inventory.ClickType.SHIFT_LEFT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.junit.jupiter.api.Test;

import lanmeren.inventoryMenuManager.menus.CustomMenu;
import lanmeren.inventoryMenuManager.menus.Modifyable;
import lanmeren.inventoryMenuManager.menus.Pageable;
import lanmeren.inventoryMenuManager.menus.Refreshable;
import lanmeren.inventoryMenuManager.menus.ShiftClickable;
import lanmeren.inventoryMenuManager.menus.SlotCondition;
import lanmeren.inventoryMenuManager.menus.Subdevideable;
import lanmeren.inventoryMenuManager.menus.Submenu;
import lanmeren.utils.DoubleWrapper;

class MenuViewTest extends ServerTest {

	/**
	 * Shift clicks are let through, and isClickAllowed refuses only slot 1, so of clicks on 0 and
	 * 1 only 0 reaches the menu.
	 */
	static class ShiftMenu extends TestMenu implements ShiftClickable, SlotCondition {

		ShiftMenu() {
			super(9, 2);
		}

		public boolean isClickAllowed(Player p, int slot) {
			return slot != 1;
		}
	}

	/**
	 * Modifyable lets the player put items into the menu; ClosingMenu keeps the contents handed
	 * over on close.
	 */
	static class ChestMenu extends ClosingMenu implements Modifyable {

		ChestMenu() {
			super(9, 1);
		}
	}

	static class SubMenu extends ClosingMenu implements Submenu {

		SubMenu() {
			super(9, 1);
		}

		@Override
		public Map<Integer, DoubleWrapper<ItemStack, Runnable>> getContents(Player p) {
			Map<Integer, DoubleWrapper<ItemStack, Runnable>> contents = super.getContents(p);
			// Slot 8 gets the return item; clicking it closes this menu with RETRUNPREVIOUS and
			// shows the parent again.
			contents.put(8, createReturnItem(p, "back"));
			return contents;
		}
	}

	static class ParentMenu extends ClosingMenu implements Subdevideable {

		CustomMenu submenu;

		ParentMenu(CustomMenu submenu) {
			super(9, 2);
			this.submenu = submenu;
		}

		public boolean hasSubmenu(int slot) {
			return slot == 0;
		}

		public CustomMenu getSubmenu(int slot) {
			return submenu;
		}
	}

	static class PagedMenu extends TestMenu implements Pageable {

		/**
		 * Pageable keeps the bottom row for navigation, so a page holds 45 items and 60 items
		 * leave 15 for page two.
		 */
		PagedMenu(int items) {
			super(54, items);
		}
	}

	static class ClockMenu extends ClosingMenu implements Refreshable {

		int refreshes;

		ClockMenu() {
			super(9, 1);
		}

		/**
		 * Each refresh also grows items by one, so setting items to -1 gives 0 items, an empty
		 * slot 0, after the next refresh.
		 */
		public void onRefresh() {
			refreshes++;
			items++;
		}

		public double getRefreshTime() {
			return 0.5;
		}
	}

	@Test
	void openMenuShowsItemsAndClickRunsAction() {
		// Twenty slots round up to whole rows of 9, giving 27.
		TestMenu menu = new TestMenu(20, 2);
		menu.setTitle("Shop");
		manager.openMenu(alice, menu);
		Inventory inv = alice.getOpenInventory();
		assertEquals(27, inv.getSize());
		assertEquals("Shop", inv.getTitle());
		assertEquals("item 1", name(inv.getItem(1)));
		assertEquals(List.of("lore 1"), inv.getItem(1).getItemMeta().getLore());
		assertEquals(1, ((Damageable) inv.getItem(1).getItemMeta()).getDamage());
		assertFalse(server.click("alice", 1, LEFT));
		assertEquals(List.of(1), menu.clicks);
		// A getContents that throws makes the manager close the menu with EXCEPTION instead of
		// showing it; a second try also leaves no menu and no inventory.
		ClosingMenu broken = new ClosingMenu(9, 1) {
			@Override
			public Map<Integer, DoubleWrapper<ItemStack, Runnable>> getContents(Player p) {
				throw new IllegalStateException("no contents");
			}
		};
		manager.openMenu(alice, broken);
		assertEquals(List.of(EXCEPTION), broken.closes);
		manager.openMenu(alice, broken);
		assertNull(manager.getOpenMenu(alice));
		assertNull(alice.getOpenInventory());
	}

	@Test
	void clickRulesOfLockedMenus() {
		TestMenu locked = new TestMenu(9, 2);
		manager.openMenu(alice, locked);
		server.give("alice", Material.DIRT, 1);
		// A shift click on a locked menu is refused with a hint, and plain clicks on its slots are
		// refused without running actions. Raw slot 9, first past this 9-slot menu, allows a plain
		// click but not a shift click.
		assertFalse(server.click("alice", 0, SHIFT_LEFT));
		assertTrue(printed("[alice] " + ChatColor.DARK_RED + "Bitte nutze einen normalen Click und keinen Shift Click."));
		assertFalse(server.click("alice", 5, LEFT));
		assertFalse(server.click("alice", 9, SHIFT_LEFT));
		assertTrue(server.click("alice", 9, LEFT));
		assertEquals(List.of(), locked.clicks);
		ShiftMenu shift = new ShiftMenu();
		manager.openMenu(alice, shift);
		// ShiftMenu lets the same shift click on slot 0 run its action, while SlotCondition
		// refuses slot 1.
		assertFalse(server.click("alice", 0, SHIFT_LEFT));
		assertFalse(server.click("alice", 1, LEFT));
		assertEquals(List.of(0), shift.clicks);
	}

	@Test
	void dragOverLockedMenuSlotsIsCancelled() {
		manager.openMenu(alice, new TestMenu(27, 1));
		alice.setItemOnCursor(new ItemStack(Material.DIRT, 4));
		// Menu slots 5 and 6 are locked; raw slots 27 and 28 lie past the 27-slot menu and may be
		// dragged over.
		assertFalse(server.drag("alice", 5, 6));
		assertTrue(server.drag("alice", 27, 28));
	}

	@Test
	void modifyableMenuLetsItemsIn() throws Exception {
		ChestMenu chest = new ChestMenu();
		manager.openMenu(alice, chest);
		server.give("alice", Material.DIRT, 2);
		// Both clicks go through, and the two dirt given to alice end in menu slot 5, which
		// onClose receives in its content with reason USER.
		assertTrue(server.click("alice", 9, LEFT));
		assertTrue(server.click("alice", 5, LEFT));
		server.tick(2);
		alice.closeInventory();
		assertEquals(List.of(USER), chest.closes);
		assertEquals(new ItemStack(Material.DIRT, 2), chest.closedContent[5]);
	}

	@Test
	void submenuKeepsItsParentAndOtherMenusReplace() throws Exception {
		SubMenu sub = new SubMenu();
		ParentMenu parent = new ParentMenu(sub);
		manager.openMenu(alice, parent);
		server.tick(2);
		server.click("alice", 0, LEFT);
		assertSame(sub, manager.getOpenMenu(alice).getMenu());
		assertSame(parent, sub.getParentMenu(alice));
		server.tick(2);
		server.click("alice", 8, LEFT);
		// The return item closes the submenu with RETRUNPREVIOUS and brings back the parent's
		// items.
		assertEquals(List.of(RETRUNPREVIOUS), sub.closes);
		assertEquals("item 1", name(alice.getOpenInventory().getItem(1)));
		parent.submenu = new TestMenu(9, 1);
		server.tick(2);
		server.click("alice", 0, LEFT);
		// A non-Submenu instead closes the parent with CHANGEMENU, and the new open menu has no
		// parent.
		assertEquals(List.of(CHANGEMENU), parent.closes);
		assertNull(manager.getOpenMenu(alice).getParentMenu());
	}

	@Test
	void pagedMenuShowsOnlyTheItemsOfItsPage() {
		PagedMenu menu = new PagedMenu(60);
		manager.openMenu(alice, menu);
		Inventory inv = alice.getOpenInventory();
		assertEquals(54, inv.getSize());
		assertEquals(Material.ARROW, inv.getItem(45).getType());
		// Slot 53, bottom right, turns to page two, where slots 15 to 44 stay empty.
		server.click("alice", 53, LEFT);
		assertEquals("item 45", name(inv.getItem(0)));
		assertEquals("item 59", name(inv.getItem(14)));
		for (int slot = 15; slot < 45; slot++)
			assertNull(inv.getItem(slot));
		server.click("alice", 0, LEFT);
		assertEquals(List.of(45), menu.clicks);
		// 90 items fill exactly two pages; a second forward click stays on page two, still showing
		// item 45 first.
		manager.openMenu(alice, new PagedMenu(90));
		server.click("alice", 53, LEFT);
		server.click("alice", 53, LEFT);
		assertEquals("item 45", name(alice.getOpenInventory().getItem(0)));
	}

	@Test
	void refreshableMenuRefreshesUntilClosed() throws Exception {
		ClockMenu menu = new ClockMenu();
		manager.openMenu(alice, menu);
		server.tick(2);
		assertEquals(1, menu.refreshes);
		assertNotNull(alice.getOpenInventory().getItem(1));
		menu.items = -1;
		server.tick(10);
		assertNull(alice.getOpenInventory().getItem(0));
		assertEquals(2, menu.refreshes);
		// Closing by the user stops refreshing: the count stays 2 through 20 more ticks.
		alice.closeInventory();
		server.tick(20);
		assertEquals(2, menu.refreshes);
	}

	@Test
	void closeableMenuClosesAfter75msOthersReopen() throws Exception {
		server.join("bob");
		ClosingMenu quick = new ClosingMenu(9, 1), closing = new ClosingMenu(9, 1);
		manager.openMenu(server.getPlayer("bob"), quick);
		server.getPlayer("bob").closeInventory();
		manager.openMenu(alice, closing);
		server.tick(2);
		alice.closeInventory();
		// bob closed before any tick and his menu logged no close; alice closed after two ticks,
		// got USER and left the manager.
		assertEquals(List.of(), quick.closes);
		assertEquals(List.of(USER), closing.closes);
		assertNull(manager.getOpenMenu(alice));
		manager.openMenu(alice, new TestMenu(9, 1));
		alice.closeInventory();
		// A TestMenu is not Closeable, so within five ticks of closing it is open again.
		server.tick(5);
		assertEquals("item 0", name(alice.getOpenInventory().getItem(0)));
	}

	@Test
	void awaitedCommandGoesToTheMenu() {
		NameMenu menu = new NameMenu();
		manager.openMenu(alice, menu);
		// awaitCommand closes the inventory and prints the help; another command meanwhile does
		// not run and only gets the cancel hint.
		menu.awaitCommand(alice);
		assertNull(alice.getOpenInventory());
		assertTrue(printed("[alice] Use /rename <name>"));
		server.command("alice", "/MenuManager list");
		assertTrue(printed("[alice] " + net.md_5.bungee.api.ChatColor.DARK_GREEN + "Type /cancel to exit."));
		assertFalse(server.printed.stream().anyMatch(line -> line.contains("Aktuell")));
		server.command("alice", "/rename Hans Peter");
		// The words after /rename reach processCommand, are joined back to Hans Peter, and the
		// menu reopens.
		assertEquals(List.of("Hans Peter"), menu.names);
		assertNotNull(alice.getOpenInventory());
		menu.awaitCommand(alice);
		server.command("alice", "/cancel");
		assertNotNull(alice.getOpenInventory());
		assertEquals(List.of("Hans Peter"), menu.names);
	}
}
