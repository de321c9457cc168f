/*
 * Keeps one player's menu session as a stack in openMenus. The last entry is the menu on screen,
 * together with the contents last loaded for it and its refresh task. generateInventory loads
 * contents from the top menu and draws them into inv, either slot for slot or as 45-slot pages
 * with arrows in slots 45 and 53; click maps a clicked slot back to a content index with the same
 * page math. openNewMenu pushes a menu, and close either pops back to the previous menu or clears
 * the stack. The command flow hides the window with AWAITCOMMAND, keeps the stack, and reopens it
 * from cached contents through restoreMenu.
 */
package lanmeren.inventoryMenuManager.menus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitTask;

import lanmeren.inventoryMenuManager.InventoryMenuManager;
import lanmeren.utils.DoubleWrapper;
import lanmeren.utils.TrippleWrapper;

public class MenuView {

    protected Player p;
    protected Inventory inv;
    /**
     * True while the top menu has a live refresh task; restoreMenu starts a new task only when
     * this is false.
     */
    protected boolean refreshing;
    /**
     * Set by close so that a second close call does nothing; openNewMenu and processCommand reset
     * it.
     */
    protected boolean closed = false;
    /**
     * Name of the command the player is expected to type; null when no command is pending.
     */
    protected String awaitedCommand;
    /**
     * One-based page of a paged menu; reset to 1 whenever a menu is opened or restored.
     */
    protected int page = 1;
    /**
     * Stack of (menu, last contents, refresh task). value2 stays null until generateInventory
     * loads it, and value3 stays null until startTask runs.
     */
    protected LinkedList<TrippleWrapper<CustomMenu, Map<Integer, DoubleWrapper<ItemStack, Runnable>>, BukkitTask>> openMenus = new LinkedList<>();

    public MenuView(Player p, CustomMenu menu) {
        this.p = p;
        openMenus.add(new TrippleWrapper<CustomMenu, Map<Integer, DoubleWrapper<ItemStack, Runnable>>, BukkitTask>(menu, null, null));
        inv = null;
        generateInventory();
        // If loading the contents failed, generateInventory leaves inv null, so no refresh task
        // starts and no window opens.
        if (inv == null) return;
        if (menu instanceof Refreshable) {
            startTask((Refreshable) menu);
            refreshing = true;
        }
        p.openInventory(inv);
    }

    public void openNewMenu(CustomMenu menu) {
        // A menu that is not a Submenu replaces the whole session: close with CHANGEMENU runs
        // onClose and clears the stack, then closed is reset so the new menu counts as open. A
        // Submenu keeps its parent below it.
        if (!(menu instanceof Submenu)) {
            close(Closeable.CloseReason.CHANGEMENU);
            closed = false;
        }
        // This must run before the push, because stopCurrentTask cancels the task of whichever
        // entry is currently last, here the parent.
        if (refreshing) {
            stopCurrentTask();
            refreshing = false;
        }
        openMenus.add(new TrippleWrapper<CustomMenu, Map<Integer, DoubleWrapper<ItemStack, Runnable>>, BukkitTask>(menu, null, null));
        // Dropping inv makes generateInventory create a fresh inventory with the new menu's size
        // and title instead of reusing the old one.
        inv = null;
        page = 1;
        // Runs after the push so that startTask stores the task on the new entry.
        if (menu instanceof Refreshable) {
            startTask((Refreshable) menu);
            refreshing = true;
        }
        generateInventory();
        if (inv != null) p.openInventory(inv);
    }

    /**
     * Reopens the top menu from its cached contents without calling getContents again, always at
     * page 1. Used after a command and after returning from a submenu.
     */
    public void restoreMenu() {
        CustomMenu menu = openMenus.getLast().getValue1();
        Map<Integer, DoubleWrapper<ItemStack, Runnable>> content = openMenus.getLast().getValue2();
        page = 1;
        // 55 or more entries switch a Pageable menu to the 6-row paged layout; only content
        // indices 0 to 44 are shown here.
        if (menu instanceof Pageable && content.size() >= 55) {
            inv = createInventory(6, menu.getTitle());
            for (int i = 0; i < 45; i++) {
                if (content.containsKey(i)) {
                    inv.setItem(i, content.get(i).getValue1());
                }
            }
            ItemStack item = new ItemStack(Material.ARROW);
            ItemMeta meta = item.getItemMeta();
            List<String> lore = new ArrayList<>();
            lore.add("Kehre zur Letzen Seite zurück");
            meta.setLore(lore);
            item.setItemMeta(meta);
            inv.setItem(45, item);
            lore = meta.getLore();
            lore.clear();
            lore.add("Gehe zur nächsten Seite");
            meta.setLore(lore);
            item.setItemMeta(meta);
            inv.setItem(53, item);
        } else {
            inv = createInventory(menu.getSize(), menu.getTitle());
            for (Integer i : content.keySet()) {
                inv.setItem(i, content.get(i).getValue1());
            }
        }
        // close and openNewMenu cancel a menu's task before leaving it, so a Refreshable menu that
        // comes back to the top needs a new task. The refreshing check prevents a second timer.
        if (menu instanceof Refreshable && !refreshing) {
            startTask((Refreshable) menu);
        }
        p.openInventory(inv);
    }

    /**
     * Draws into the existing inventory when there is one, so an open window updates in place. If
     * getContents throws, the menu is removed with reason EXCEPTION and inv is left as it was.
     */
    public void generateInventory() {
        TrippleWrapper<CustomMenu, Map<Integer, DoubleWrapper<ItemStack, Runnable>>, BukkitTask> wrapper = openMenus.getLast();
        CustomMenu menu = wrapper.getValue1();
        Map<Integer, DoubleWrapper<ItemStack, Runnable>> content = null;
        try {
            content = menu.getContents(p);
        } catch (Exception e) {
            InventoryMenuManager.getInstance().getLogger().warning("An Exception Occured While Loading the Contents of the InventoryMenu of " + p.getName());
            InventoryMenuManager.getInstance().getLogger().warning("The player tryed to open a " + menu.getClass().getName() + " menu. Closing Menu!");
            e.printStackTrace();
            InventoryMenuManager.getInstance().removeOpenMenu(p, Closeable.CloseReason.EXCEPTION);
            return;
        }
        wrapper.setValue2(content);
        // In the paged layout, 100 entries give 3 pages, and page 2 shows content indices 45 to 89
        // in slots 0 to 44.
        if (menu instanceof Pageable && content.size() >= 55) {
            if (inv == null) {
                inv = createInventory(6, menu.getTitle());
            }
            inv.clear();
            // content index i is shown in slot i - (page - 1) * 45 of the current page
            for (int i = (page - 1) * 45; i < page * 45 && i < content.size(); i++) {
                if (content.containsKey(i)) inv.setItem(i - (page - 1) * 45, content.get(i).getValue1());
            }
            // Slot 45 holds the previous-page arrow and slot 53 the next-page arrow; click treats
            // these two slots as page turns.
            ItemStack item = new ItemStack(Material.ARROW);
            ItemMeta meta = item.getItemMeta();
            List<String> lore = new ArrayList<>();
            lore.add("Kehre zur Letzen Seite zurück");
            meta.setLore(lore);
            item.setItemMeta(meta);
            inv.setItem(45, item);
            lore = meta.getLore();
            lore.clear();
            lore.add("Gehe zur nächsten Seite");
            meta.setLore(lore);
            item.setItemMeta(meta);
            inv.setItem(53, item);
        } else {
            if (inv == null) {
                // A fresh inventory uses the menu's row count from getSize.
                inv = createInventory(menu.getSize(), menu.getTitle());
            } else if (!(menu instanceof Modifyable)) {
                // items that left the contents must not stay; a Modifyable menu also holds the player's items
                inv.clear();
            }
            for (Integer i : content.keySet()) {
                inv.setItem(i, content.get(i).getValue1());
            }
        }

    }

    /**
     * @return the p
     */
    public Player getPlayer() {
        return p;
    }

    /**
     * @return the inv
     */
    public Inventory getInv() {
        return inv;
    }

    public CustomMenu getMenu() {
        if (openMenus.isEmpty()) return null;
        return openMenus.getLast().getValue1();
    }

    /**
     * Returns the entry just below the top of the stack, or null when only one menu is open.
     */
    public CustomMenu getParentMenu() {
        if (openMenus.size() > 1) {
            return openMenus.get(openMenus.size() - 2).getValue1();
        }
        return null;
    }

    /**
     * In paged mode, slots 0 to 44 are shifted by the page, so slot 10 on page 2 reaches content
     * index 55. Slot 45 turns back and slot 53 turns forward only within range; with 100 entries
     * the last page is (100 + 44) / 45 = 3. Every other slot in paged mode returns true with no
     * action.
     */
    public boolean click(int slot) {
        CustomMenu menu = openMenus.getLast().getValue1();
        Map<Integer, DoubleWrapper<ItemStack, Runnable>> content = openMenus.getLast().getValue2();
        if (menu instanceof Pageable && content.size() >= 55) {
            if (slot < 45) {
                return menu.onClick(p, (page - 1) * 45 + slot, content);
            } else if (slot == 45 && page > 1) {
                page--;
                refresh();
                return true;
            } else if (slot == 53 && page < (content.size() + 44) / 45) {
                page++;
                refresh();
                return true;
            } else {
                return true;
            }
        } else {
            return menu.onClick(p, slot, content);
        }
    }

    /**
     * Reloads the contents from the menu and redraws the same inventory; the refresh task calls
     * this on every period.
     */
    public void refresh() {
        generateInventory();
    }

    /**
     * @return the refreshing
     */
    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isAwaitingCommand() {
        if (awaitedCommand != null) {
            return true;
        }
        return false;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close(Closeable.CloseReason reason) {
        // AWAITCOMMAND only hides the window and stops the refresh task. The stack, the pending
        // command and the inventory stay in place so restoreMenu can bring the menu back, and
        // onClose is not called.
        if (reason == Closeable.CloseReason.AWAITCOMMAND) {
            closed = true;
            p.closeInventory();
            if (refreshing) {
                stopCurrentTask();
            }
            return;
        } else {
            // Any other reason acts only once until closed is reset, and onClose receives the
            // contents before inv is cleared.
            if (!closed) {
                closed = true;
                p.closeInventory();
                if (refreshing) {
                    stopCurrentTask();
                }
                CustomMenu menu = openMenus.getLast().getValue1();
                if (menu instanceof Closeable) {
                    ((Closeable) menu).onClose(p, inv == null ? new ItemStack[0] : inv.getContents(), reason);
                }
                awaitedCommand = null;
                if (inv != null) inv.clear();
                // A return with more than one menu stacked pops the top and reopens the one below
                // from its cached contents. Every other reason, or a return from the root menu,
                // clears the stack.
                if (reason == Closeable.CloseReason.RETRUNPREVIOUS && openMenus.size() > 1) {
                    openMenus.removeLast();
                    restoreMenu();
                    // closed stays true for one tick after the reopen, so close calls within that
                    // tick do nothing.
                    Bukkit.getScheduler().runTaskLater(InventoryMenuManager.getInstance(), () -> closed = false, 1L);
                    return;
                } else {
                    openMenus.clear();
                    return;
                }
            }
        }
    }

    /**
     * Records the command before hiding the window with AWAITCOMMAND, then sends the menu's help
     * text. Throws if the top menu is not CommandModifyable.
     */
    public void awaitCommand(String command) {
        CustomMenu menu = openMenus.getLast().getValue1();
        if (menu instanceof CommandModifyable) {
            awaitedCommand = command;
            InventoryMenuManager.getInstance().removeOpenMenu(p, Closeable.CloseReason.AWAITCOMMAND);
            p.sendMessage(((CommandModifyable) menu).getCommandHelp());
        } else {
            throw new IllegalStateException("Current Menu is NOT accepting commands");
        }
    }

    /**
     * Matching ignores case. The awaited name runs the menu's processCommand and reopens the menu,
     * and cancel reopens it without running anything. Any other name leaves the command pending,
     * resends the help text and returns false. With no command pending, only cancel matches.
     */
    public boolean processCommand(String command, String[] args) {
        CustomMenu menu = openMenus.getLast().getValue1();
        if (menu instanceof CommandModifyable) {
            if (command.equalsIgnoreCase(awaitedCommand)) {
                ((CommandModifyable) menu).processCommand(args);
                awaitedCommand = null;
                restoreMenu();
                closed = false;
                return true;
            } else if (command.equalsIgnoreCase("cancel")) {
                awaitedCommand = null;
                restoreMenu();
                closed = false;
                return true;
            } else {
                p.sendMessage(((CommandModifyable) menu).getCommandHelp());
                p.sendMessage(ChatColor.DARK_GREEN + "Type /cancel to exit.");
                return false;
            }
        } else {
            throw new IllegalStateException("Current Menu is NOT accepting commands");
        }
    }

    /**
     * Cancels the task stored on the top entry, so it must run while the refreshing menu is still
     * last.
     */
    private void stopCurrentTask() {
        openMenus.getLast().getValue3().cancel();
        refreshing = false;
    }

    /**
     * Runs onRefresh and then refresh, first after 2 ticks and then every getRefreshTime seconds
     * at 20 ticks per second, so 0.5 gives 10 ticks. The long cast drops fractions of a tick.
     */
    private void startTask(Refreshable menu) {
        refreshing = true;
        BukkitTask task = Bukkit.getScheduler().runTaskTimer(InventoryMenuManager.getInstance(), new Runnable() {
            @Override
            public void run() {
                menu.onRefresh();
                refresh();
            }
        }, 2, (long) (menu.getRefreshTime() * 20));
        openMenus.getLast().setValue3(task);
    }

    /**
     * Creates an inventory with no holder and rows * 9 slots, so 6 rows give 54 slots.
     */
    protected static Inventory createInventory(int rows, String title) {
        return Bukkit.createInventory(null, rows * 9, title);
    }
}
