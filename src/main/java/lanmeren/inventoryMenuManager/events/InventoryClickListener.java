/*
 * Restricts what a player may do with inventories while a menu view is open. Drags are cancelled
 * if any dragged raw slot lies in the menu area and the menu is not Modifyable. In the player's
 * own inventory, shift and double clicks are cancelled unless the menu is Modifyable. Clicks in
 * the menu inventory go through several checks in order: empty slot, shift click, and
 * SlotCondition. The click then reaches the view's click, and a true result cancels the event.
 */
package lanmeren.inventoryMenuManager.events;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;

import lanmeren.inventoryMenuManager.InventoryMenuManager;
import lanmeren.inventoryMenuManager.menus.CustomMenu;
import lanmeren.inventoryMenuManager.menus.MenuView;
import lanmeren.inventoryMenuManager.menus.Modifyable;
import lanmeren.inventoryMenuManager.menus.ShiftClickable;
import lanmeren.inventoryMenuManager.menus.SlotCondition;

/**
 * Listens to click events in open {@link MenuView menus}.
 * Clicks in the player's inventory can be allowed.
 */
public class InventoryClickListener implements Listener {

	private InventoryMenuManager menuManager;

	public InventoryClickListener(InventoryMenuManager menuManager) {
		this.menuManager = menuManager;
	}

	@EventHandler(ignoreCancelled = true)
	public void onInventoryDrag(InventoryDragEvent evt) {
		if (evt.getWhoClicked() instanceof Player) {
			Player p = (Player) evt.getWhoClicked();
			if (this.menuManager.getOpenMenu(p) != null) {
				MenuView view = this.menuManager.getOpenMenu(p);
				CustomMenu menu = view.getMenu();
				for (int slot : evt.getRawSlots()) {
					// A Modifyable menu skips every slot, so its drags are never cancelled.
					if (menu instanceof Modifyable) {
						continue;
					} else if (slot < menu.getSize() * 9) {
						evt.setCancelled(true);
						return;
					}
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onInventoryClick(InventoryClickEvent evt) {
		if (evt.getWhoClicked() instanceof Player) {
			Player p = (Player) evt.getWhoClicked();
			if (this.menuManager.getOpenMenu(p) != null) {
				Inventory inv = evt.getClickedInventory();
				MenuView view = this.menuManager.getOpenMenu(p);
				CustomMenu menu = view.getMenu();
				if (inv == null)
					return;
				else if (inv.getHolder() instanceof Player) {
					if (menu instanceof Modifyable) {
						return;
					}
					// Shift clicks and double clicks from the player's inventory can move or
					// collect items in the open menu, so they are blocked.
					if (evt.getClick() == ClickType.SHIFT_LEFT || evt.getClick() == ClickType.SHIFT_RIGHT
							|| evt.getClick() == ClickType.DOUBLE_CLICK)
						evt.setCancelled(true);
				} else if (inv.getHolder() == null || !(inv.getHolder() instanceof Player)) {
					// A null current item means an empty menu slot, which only a Modifyable menu
					// may use.
					if (evt.getCurrentItem() == null) {
						if (!(menu instanceof Modifyable))
							evt.setCancelled(true);
						return;
					}
					if (!(menu instanceof ShiftClickable)
							&& (evt.getClick() == ClickType.SHIFT_LEFT || evt.getClick() == ClickType.SHIFT_RIGHT)) {
						p.sendMessage(ChatColor.DARK_RED + "Bitte nutze einen normalen Click und keinen Shift Click.");
						evt.setCancelled(true);
						return;
					}
					// SlotCondition decides per slot whether the click is allowed, and a refused
					// click never reaches the view.
					if (menu instanceof SlotCondition && !((SlotCondition) menu).isClickAllowed(p, evt.getSlot())) {
						evt.setCancelled(true);
						return;
					}

					// Non-Modifyable menus are always cancelled. A Modifyable menu lets the item
					// move unless the view's click returns true.
					if (!(menu instanceof Modifyable))
						evt.setCancelled(true);
					if (this.menuManager.getOpenMenu(p).click(evt.getSlot()))
						evt.setCancelled(true);
				}
			}
		}
	}
}
