/*
 * Exercises the InventoryManager that InventoryManagerFactory builds from connection properties,
 * against a DB2 JDBC URL. Each test gets a fresh manager in open() and releases it in close(). The
 * class first opens one connection with the test credentials. The tests cover find, order and
 * stock, failure on an unknown model number or an over-order, and the row count. Quantities are
 * read before each change and compared relative to that reading, so a test does not depend on what
 * other tests have ordered or stocked.
 */
package inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.DriverManager;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class InventoryManagerTest {

    private static final String URL = "jdbc:db2:TEST";
    private static final String DRIVER = "COM.ibm.db2.jdbc.app.DB2Driver";

    private InventoryManager manager;

    @BeforeClass
    public static void createDatabaseWithOwnUserAndPassword() throws Exception {
        Class.forName(DRIVER);
        // Loading the class registers the driver with DriverManager. One connection with the same
        // user and password as open() is then opened and closed before any manager exists.
        DriverManager.getConnection(URL, "tester", "secret").close();
    }

    @Before
    public void open() throws Exception {
        Properties prop = new Properties();
        prop.setProperty(Inventory.USER, "tester");
        prop.setProperty(Inventory.PASSWORD, "secret");
        prop.setProperty(Inventory.URL, URL);
        prop.setProperty(Inventory.DRIVER, DRIVER);
        // The factory gets all four settings under the Inventory keys, with the same URL and
        // driver as the class setup.
        manager = InventoryManagerFactory.createInventoryManager(prop);
    }

    @After
    public void close() throws Exception {
        manager.close();
    }

    @Test
    public void orderAndStockChangeTheQuantityByWhatWasAsked() throws Exception {
        int before = manager.findByModelNo("23456").getQty();
        manager.orderQtyByModelNo("23456", 7);
        assertEquals(before - 7, manager.findByModelNo("23456").getQty());
        manager.stockQtyByModelNo("23456", 4);
        // Order 7 then stock 4 nets minus 3. For example, 50 becomes 43 and then 47.
        assertEquals(before - 3, manager.findByModelNo("23456").getQty());
    }

    @Test
    public void orderingMoreThanInStockFailsAndLeavesTheQuantity() throws Exception {
        int before = manager.findByModelNo("34567").getQty();
        try {
            // before + 1 is the smallest quantity that exceeds stock. The check after the catch
            // requires the failed order to leave the quantity whole.
            manager.orderQtyByModelNo("34567", before + 1);
            fail("ordered more than in stock");
        } catch (InventoryException expected) {
        }
        assertEquals(before, manager.findByModelNo("34567").getQty());
    }

    @Test
    public void unknownModelNumberFailsForFindOrderAndStock() throws Exception {
        try {
            manager.findByModelNo("99999");
            fail("found an unknown model number");
        } catch (InventoryException expected) {
        }
        try {
            manager.orderQtyByModelNo("99999", 1);
            fail("ordered an unknown model number");
        } catch (InventoryException expected) {
        }
        try {
            manager.stockQtyByModelNo("99999", 1);
            fail("stocked an unknown model number");
        } catch (InventoryException expected) {
        }
    }

    @Test
    public void getAllInventoryReturnsEveryRow() throws Exception {
        // Orders and stocks change quantities but never add or remove rows, so the count stays 3
        // whichever tests ran first.
        assertEquals(3, manager.getAllInventory().size());
    }
}
