/*
 * Shows one player another player's MenuView by opening the watched view's own inventory object,
 * so items the watched view draws appear in the viewer's window. The DummyMenu handed to the
 * superclass makes the inherited refresh task call generateInventory every 10 ticks. That call
 * reopens the shared inventory, shows a placeholder while the watched player is typing a command,
 * and removes this viewer once the watched view has closed.
 */
package lanmeren.inventoryMenuManager.menus;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import lanmeren.inventoryMenuManager.InventoryMenuManager;
import lanmeren.inventoryMenuManager.implement.DummyMenu;

public class MenuViewViewer extends MenuView {

    private MenuView view;
    /**
     * Set before every reopen; the next close call then only clears it instead of closing the
     * viewer.
     */
    boolean ignoreClose;

    public MenuViewViewer(Player p, MenuView view) {
        // The superclass constructor runs generateInventory before view is assigned, so the first
        // window is the one-row Loading View inventory.
        super(p, new DummyMenu(54, 0.5));
        this.view = view;
    }

    @Override
    public void generateInventory() {
        if (view == null) {
            inv = createInventory(1, "Loading View");
        } else {
            if (view.isAwaitingCommand()) {
                inv = createInventory(1, "Player is Typing Command");
                for (int i = 0; i < 9; i++) {
                    if (i == 4) {
                        ItemStack item = new ItemStack(Material.DIAMOND_BLOCK);
                        ItemMeta meta = item.getItemMeta();
                        meta.setDisplayName("Typing Command");
                        List<String> lore = new ArrayList<>();
                        lore.add("Player is Typing in Command");
                        meta.setLore(lore);
                        item.setItemMeta(meta);
                        inv.setItem(i, item);
                    } else {
                        inv.setItem(i, new ItemStack(Material.BARRIER));
                    }
                }
            } else if (view.inv == null || view.isClosed()) {
                // Cleared so that a close call after the removal is handled rather than swallowed.
                ignoreClose = false;
                InventoryMenuManager.getInstance().removeOpenMenu(getPlayer());
                return;
            } else {
                if (inv != view.inv) {
                    inv = view.inv;
                }
            }
        }
        openInventory();
    }

    @Override
    public void close(Closeable.CloseReason reason) {
        if (!ignoreClose) {
            super.close(reason);
            // After a real close, the watched view is redrawn if it is still open.
            if (!view.isClosed()) view.refresh();
        } else {
            ignoreClose = false;
        }

    }

    private void openInventory() {
        ignoreClose = true;
        p.openInventory(inv);
    }

}
