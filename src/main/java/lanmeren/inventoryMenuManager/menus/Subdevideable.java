package lanmeren.inventoryMenuManager.menus;

/**
 * An Interface that allows you to return a submenu on click
 */
public interface Subdevideable {

    /**
     * onClick checks this before running the slot's Runnable and only calls getSubmenu when it is
     * true.
     */
    public boolean hasSubmenu(int slot);

    public CustomMenu getSubmenu(int slot);
}
