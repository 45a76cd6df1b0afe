package inventory;

import java.util.Vector;

/**
 * This interface provides the service to manage the inventory database.
 * An object that implements the InventoryManager interface can be obtained
 * with the InventoryManagerFactory.
 *
 * @see InventoryManagerFactory
 */
public interface InventoryManager {

    /**
     * Provides an inventory information list of all inventory in the inventory database.
     *
     * @return A Vector of Inventory objects.
     * @throws Exception
     */
    public Vector getAllInventory() throws Exception;

    /**
     * Provides an Inventory information which matches the modelNumber in the inventory database.
     *
     * @param modelNo The model number to find.
     * @return An Inventory object when a inventory exists in the database.
     * @throws Exception when the provided inventory does not exist in the database.
     */
    public Inventory findByModelNo(String modelNo)
            throws Exception;

    /**
     * Increment an inventory inventoryQuantity to the existing quantity in the inventory database.
     *
     * @param modelNo The model number to stock.
     * @param qty by which inventory is to be incremented
     * @throws Exception when the inventory database update fails.
     */
    public void stockQtyByModelNo(String modelNo, int qty)
            throws Exception;

    /**
     * Decrease an inventory inventoryQuantity from the existing quantity in the inventory database.
     *
     * @param modelNo The model number to order.
     * @param qty The quantity by which an inventory is to be decremented.
     * @throws Exception when the provided inventory failed to be updated or when there is not enough inventory or when the specified inventory does not exist in the database.
     */
    public void orderQtyByModelNo(String modelNo, int qty)
            throws Exception;


    /**
     * Close the inventory database.
     */
    public void close() throws Exception;
}
