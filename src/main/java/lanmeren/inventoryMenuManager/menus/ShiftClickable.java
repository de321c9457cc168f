/*
 * Empty marker interface; a menu opts in by implementing it.
 */
package lanmeren.inventoryMenuManager.menus;

public interface ShiftClickable {
}
