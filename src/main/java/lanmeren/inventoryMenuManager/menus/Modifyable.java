/*
 * Marker: MenuView does not clear such a menu's unpaged inventory before redrawing.
 */
package lanmeren.inventoryMenuManager.menus;

public interface Modifyable {
}
