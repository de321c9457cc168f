/*
 * Placeholder menu with no items, no allowed clicks and empty close and refresh hooks. Its only
 * state is the refresh interval passed to the constructor. MenuViewViewer uses one so that its
 * view gets a row count and a refresh timer.
 */
package lanmeren.inventoryMenuManager.implement;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import lanmeren.inventoryMenuManager.menus.Closeable;
import lanmeren.inventoryMenuManager.menus.CustomMenu;
import lanmeren.inventoryMenuManager.menus.Refreshable;
import lanmeren.inventoryMenuManager.menus.SlotCondition;
import lanmeren.utils.DoubleWrapper;

public class DummyMenu extends CustomMenu implements Closeable, Refreshable, SlotCondition {

    private double refreshTime;
    
    /**
     * CustomMenu rounds size up to whole rows, so 54 gives 6 rows. refreshTime is in seconds.
     */
    public DummyMenu(int size,double refreshTime) {
        super(size);
        this.refreshTime = refreshTime;
    }

    @Override
    public Map<Integer, DoubleWrapper<ItemStack, Runnable>> getContents(Player p) {
        return new HashMap<>();
    }

    @Override
    public boolean isClickAllowed(Player p, int slot) {
        return false;
    }

    @Override
    public void onClose(Player p, ItemStack[] content, CloseReason reason) {
        
    }

    @Override
    public void onRefresh() {
        
    }

    @Override
    public double getRefreshTime() {
        return refreshTime;
    }

    
    
}
