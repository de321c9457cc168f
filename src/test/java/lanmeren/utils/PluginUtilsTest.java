/*
 * Round-trips items through PluginUtils' text form: a named, lored, damaged stack of five, a name
 * and lore with semicolons, and null, which comes back as air; an unparseable blob gives null.
 */
package lanmeren.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import lanmeren.inventoryMenuManager.menus.CustomMenu;

class PluginUtilsTest {

    @Test
    void itemGoesToOneLineAndBack() {
        ItemStack item = CustomMenu.createGuiItem(null, Material.DIAMOND_BLOCK, "Schatz", 7, "erste", "zweite").getValue1();
        // An amount above one checks that the stack size is kept too.
        item.setAmount(5);
        String blob = PluginUtils.itemToStringBlob(item);
        assertFalse(blob.contains("\n"));
        assertEquals(item, PluginUtils.stringBlobToItem(blob));
        ItemStack semicolons = CustomMenu.createGuiItem(null, Material.STONE, "Kiste; alt", "a;b", ";").getValue1();
        assertEquals(semicolons, PluginUtils.stringBlobToItem(PluginUtils.itemToStringBlob(semicolons)));
        assertEquals(new ItemStack(Material.AIR), PluginUtils.stringBlobToItem(PluginUtils.itemToStringBlob(null)));
        assertNull(PluginUtils.stringBlobToItem("i: [unclosed"));
    }
}
