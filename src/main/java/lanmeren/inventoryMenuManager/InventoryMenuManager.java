/*
 * Acts as the plugin entry point and the central store for inventory menus. It keeps one open
 * MenuView per player, keyed by player name and paired with the time its current menu started. It
 * also holds a registry of named CustomMenus grouped by plugin name. onEnable publishes the
 * singleton and wires the command and the listeners. Those listeners read getOpenMenu and
 * getOpenMenuSince and end views through removeOpenMenu. onDisable closes every remaining view
 * with the SHUTDOWN reason.
 */
package lanmeren.inventoryMenuManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import lanmeren.inventoryMenuManager.commands.MenuManagerCommand;
import lanmeren.inventoryMenuManager.events.CommandPrepareListener;
import lanmeren.inventoryMenuManager.events.InventoryClickListener;
import lanmeren.inventoryMenuManager.events.InventoryCloseListener;
import lanmeren.inventoryMenuManager.events.LogoutListener;
import lanmeren.inventoryMenuManager.events.PlayerDeathListener;
import lanmeren.inventoryMenuManager.events.PlayerRespawnListener;
import lanmeren.inventoryMenuManager.menus.Closeable;
import lanmeren.inventoryMenuManager.menus.CustomMenu;
import lanmeren.inventoryMenuManager.menus.MenuView;
import lanmeren.inventoryMenuManager.menus.MenuViewViewer;
import lanmeren.utils.DoubleWrapper;

/**
 * {@link InventoryMenuManager} extends {@link JavaPlugin}
 *
 */
public class InventoryMenuManager extends JavaPlugin {

	/** playername, DoubleWrapper<startedMenu, MenuView> */
	private Map<String, DoubleWrapper<Long, MenuView>> openMenus = new HashMap<>();
	/**
	 * Set in onEnable and cleared in onDisable, so getInstance returns null outside the enabled
	 * window.
	 */
	private static InventoryMenuManager instance;
	/**
	 * The outer key is a plugin's getName(), and the inner key is the menu name given at
	 * registration.
	 */
	private HashMap<String, Map<String, CustomMenu>> registeredMenus = new HashMap<>();

	public void onEnable() {
		// Assigned before the command and listeners are registered, because they reach the manager
		// through getInstance.
		instance = this;
		getCommand("MenuManager").setExecutor(new MenuManagerCommand());
		getServer().getPluginManager().registerEvents(new LogoutListener(this), this);
		getServer().getPluginManager().registerEvents(new InventoryCloseListener(this), this);
		getServer().getPluginManager().registerEvents(new InventoryClickListener(this), this);
		getServer().getPluginManager().registerEvents(new CommandPrepareListener(this), this);
		getServer().getPluginManager().registerEvents(new PlayerDeathListener(this), this);
		getServer().getPluginManager().registerEvents(new PlayerRespawnListener(this), this);
	}

	public void onDisable() {
		instance = null;
		// Iterates over a copy of the keys because removeOpenMenu can remove entries from
		// openMenus, which would break direct iteration over keySet.
		for (String name : new ArrayList<>(this.openMenus.keySet())) {
			this.removeOpenMenu(Bukkit.getPlayer(name), Closeable.CloseReason.SHUTDOWN);
		}
	}

	public static InventoryMenuManager getInstance() {
		return instance;
	}

	/**
	 * Sends a given {@link MenuView menu} to the given {@link Player player}.
	 * 
	 * @param p
	 * @param v
	 */
	public void openView(Player p, MenuView v) {
		if (v == null)
			return;
		// Any existing view is closed with reason OTHER before the new entry replaces it, so the
		// player never has two tracked views.
		if (this.getOpenMenu(p) != null)
			this.removeOpenMenu(p);
		// The timestamp restarts here, and the given view is wrapped in a MenuViewViewer for this
		// player rather than stored directly.
		this.openMenus.put(p.getName(), new DoubleWrapper<Long, MenuView>(System.currentTimeMillis(), new MenuViewViewer(p, v)));
	}

	/**
	 * Sends a given {@link CustomMenu menu} to the given {@link Player player}.
	 * 
	 * @param p
	 * @param m
	 */
	public void openMenu(Player p, CustomMenu m) {
		if (m == null)
			return;
		// An existing view is reused and switched to the new menu instead of being replaced. Its
		// start time is reset first, so close events within 75 ms of the switch are ignored for
		// Closeable menus by the close listener.
		if (this.getOpenMenu(p) != null) {
			this.openMenus.get(p.getName()).setValue1(System.currentTimeMillis());
			this.getOpenMenu(p).openNewMenu(m);
		} else {
			MenuView view = new MenuView(p, m);
			// a view whose contents could not be loaded has no inventory and is not kept
			if (view.getInv() != null)
				this.openMenus.put(p.getName(), new DoubleWrapper<Long, MenuView>(System.currentTimeMillis(), view));
		}
	}

	public CustomMenu getMenuByName(Plugin plugin, String name) {
		Map<String, CustomMenu> menus = this.registeredMenus.get(plugin.getName());
		// Returns null both when the plugin has no menus registered and when the name is unknown.
		return menus == null ? null : menus.get(name);
	}

	public void registerMenus(Plugin plugin, Map<String, CustomMenu> menus) {
		// Replaces the plugin's whole map with the given one, and later registerMenu calls for
		// that plugin write into that same map.
		this.registeredMenus.put(plugin.getName(), menus);
	}

	public CustomMenu registerMenu(Plugin plugin, CustomMenu menu, String name) {
		if (this.registeredMenus.containsKey(plugin.getName())) {
			// Returns the menu previously registered under this name, or null if the name is new.
			return this.registeredMenus.get(plugin.getName()).put(name, menu);
		} else {
			Map<String, CustomMenu> newMap = new HashMap<String, CustomMenu>();
			newMap.put(name, menu);
			this.registeredMenus.put(plugin.getName(), newMap);
			return null;
		}
	}

	public boolean unRegisterMenu(Plugin plugin, String name) {
		// Returns true whenever the plugin has a map, even if the name was not in it.
		if (this.registeredMenus.containsKey(plugin.getName())) {
			this.registeredMenus.get(plugin.getName()).remove(name);
			return true;
		} else
			return false;
	}

	/**
	 * Returns the currently open {@link MenuView MenuView} of the given {@link Player player}.
	 * 
	 * @param p
	 * @return
	 */
	public MenuView getOpenMenu(Player p) {
		if (this.openMenus.get(p.getName()) != null)
			return this.openMenus.get(p.getName()).getValue2();
		return null;
	}

	public Long getOpenMenuSince(Player p) {
		if (!this.openMenus.containsKey(p.getName()))
			return -1L;
		return this.openMenus.get(p.getName()).getValue1();
	}

	/**
	 * Removes the currently open {@link MenuView MenuView} of the given {@link Player player}.
	 * 
	 * @param p
	 * @param reason
	 */
	public void removeOpenMenu(Player p, Closeable.CloseReason reason) {
		MenuView view = getOpenMenu(p);
		// A view that is already closed is left untouched, which avoids calling close twice.
		if (view == null || view.isClosed()) return;
		view.close(reason);
		// The entry is dropped only when the view ends up closed with no menu. Otherwise the view
		// stays tracked and its start time is refreshed.
		if (view.isClosed() && view.getMenu() == null)
			this.openMenus.remove(p.getName());
		else
			this.openMenus.get(p.getName()).setValue1(System.currentTimeMillis());
	}

	public void removeOpenMenu(Player p) {
		this.removeOpenMenu(p, Closeable.CloseReason.OTHER);
	}

	/**
	 * Returns the live map, so any changes callers make alter the registry itself.
	 */
	public HashMap<String, Map<String, CustomMenu>> getRegisteredMenus() {
		return registeredMenus;
	}

}
