package lanmeren.inventoryMenuManager.menus;

/**
 * Interface to allow multiple Pages in the mennu.
 * The First page constits of the slots from 0-44
 * Every slot has its own position.
 * If u need a Slot that will appear on every Page u need to implement something that will make the Slot appear on the other Pages
 */
public interface Pageable {

    
}
