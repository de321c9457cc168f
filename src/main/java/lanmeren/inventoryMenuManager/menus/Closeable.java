/*
 * Hook a menu implements to receive the player, the inventory contents and the reason when its
 * view closes.
 */
package lanmeren.inventoryMenuManager.menus;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface Closeable {

    enum CloseReason {
        DISCONNECT, CHANGEMENU, USER, OTHER, SHUTDOWN, RETRUNPREVIOUS, AWAITCOMMAND, DEATH, EXCEPTION
    }

    public void onClose(Player p, ItemStack[] content, CloseReason reason);
}
