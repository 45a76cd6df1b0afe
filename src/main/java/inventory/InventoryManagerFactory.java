package inventory;

import java.util.Properties;

/**
 * This is a factory class that creates the InventoryManager object that implements the InventoryManager interface.
 *
 * @see InventoryManager
 */
public class InventoryManagerFactory {
    /**
     * Instantiate and return a InventoryManager object.
     */
    public static InventoryManager createInventoryManager() throws Exception {
        return new InventoryManagerImpl();
    }


    /**
     * Each connection setting missing from prop falls back to the built-in default. prop itself
     * must not be null, because getProperty is called on it.
     */
    public static InventoryManager createInventoryManager(Properties prop) throws Exception {
        return new InventoryManagerImpl(prop);
    }
}
