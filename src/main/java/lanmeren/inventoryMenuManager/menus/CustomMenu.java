/*
 * Base for a menu. It rounds a requested slot count up to whole rows, exposes its contents as maps
 * from slot to (item, action), and sends each click either to a submenu or to the action stored
 * for that slot. The static createGuiItem overloads all end in the five-argument version, which
 * builds the ItemStack and pairs it with its action.
 */
package lanmeren.inventoryMenuManager.menus;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

import lanmeren.inventoryMenuManager.InventoryMenuManager;
import lanmeren.utils.DoubleWrapper;

public abstract class CustomMenu {

    /**
     * Holds a row count, not a slot count; the constructor always sets it to at least 1.
     */
    protected int size = -1;
    protected String title;
    protected boolean isActive= true;

    public CustomMenu(int size) {
        if (size <= 0) throw new IllegalArgumentException("The size of the Custom Menu must be greater than 0!");
        // A size of 9 gives 1 row, 10 gives 2 rows and 54 gives 6 rows.
        if (size % 9 == 0) {
            this.size = size / 9;
        } else {
            this.size = (size / 9) + 1;
        }
        this.title = "";
    }

    public int getSize() {
        return this.size;
    }

    /**
     * Keys are slot indices, or content indices for a paged menu; the action in an entry may be
     * null.
     */
    public abstract Map<Integer, DoubleWrapper<ItemStack, Runnable>> getContents(Player p);

    /**
     * For a Subdevideable menu, a submenu slot wins over any stored action. Returns true when a
     * submenu was opened or an action ran, and false for a slot with no entry or with a null
     * action.
     */
    public boolean onClick(Player p, int clickedSlot, Map<Integer, DoubleWrapper<ItemStack, Runnable>> content) {
        if (this instanceof Subdevideable) {
            Subdevideable sub = (Subdevideable) this;
            if (sub.hasSubmenu(clickedSlot)) {
                InventoryMenuManager.getInstance().openMenu(p, sub.getSubmenu(clickedSlot));
                return true;
            }
        }
        if (content != null && content.containsKey(clickedSlot)) {
            Runnable run = content.get(clickedSlot).getValue2();
            if (run != null) {
                run.run();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public String getTitle(){
        return this.title;
    }

    public void setTitle(String title){
        this.title=title;
    }

    public void setActive(boolean isActive){
        this.isActive=isActive;
    }

    public boolean isActive(){
        return isActive;
    }

    public static DoubleWrapper<ItemStack, Runnable> createGuiItem(Runnable run, ItemStack item) {

        return new DoubleWrapper<ItemStack, Runnable>(item, run);
    }

    public static DoubleWrapper<ItemStack, Runnable> createGuiItem(Runnable run, Material material) {
        return createGuiItem(run, material, null);
    }

    public static DoubleWrapper<ItemStack, Runnable> createGuiItem(Runnable run, Material material, String name) {
        return createGuiItem(run, material, name, new String[0]);
    }

    public static DoubleWrapper<ItemStack, Runnable> createGuiItem(Runnable run, Material material, String name, String... lore) {
        return createGuiItem(run, material, name, 0, lore);
    }

    /**
     * A null name keeps the default display name, and a null or empty lore sets no lore. damage is
     * applied only when the meta is Damageable.
     */
    public static DoubleWrapper<ItemStack, Runnable> createGuiItem(Runnable run, Material material, String name, int damage, String... lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (name != null) {
            meta.setDisplayName(name);
        }
        if (lore != null && lore.length > 0) {
            List<String> loreList = Arrays.asList(lore);
            meta.setLore(loreList);
        }
        if (meta instanceof Damageable) ((Damageable) meta).setDamage(damage);
        item.setItemMeta(meta);
        return new DoubleWrapper<ItemStack, Runnable>(item, run);
    }

    /**
     * On click, this green concrete item asks the manager to remove the open menu with
     * RETRUNPREVIOUS. MenuView.close turns that reason into a return to the previous menu when
     * more than one menu is stacked.
     */
    public static DoubleWrapper<ItemStack, Runnable> createReturnItem(Player p, String name, String... lore) {
        return createGuiItem(() -> {
            InventoryMenuManager.getInstance().removeOpenMenu(p, Closeable.CloseReason.RETRUNPREVIOUS);
        }, Material.GREEN_CONCRETE, name, lore);
    }
}
