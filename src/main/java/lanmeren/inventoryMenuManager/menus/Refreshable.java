/*
 * Menu that MenuView refreshes every getRefreshTime seconds, calling onRefresh first.
 */
package lanmeren.inventoryMenuManager.menus;

public interface Refreshable{

    public void onRefresh();

    public double getRefreshTime();

}
