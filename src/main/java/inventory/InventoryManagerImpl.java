package inventory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * This object implements the InventoryManager interface and provides the service
 * to manage the inventory database.
 * An object of this class is obtained from InventoryManagerFactory.
 *
 * @see inventory.InventoryManagerFactory
 * @see inventory.InventoryManager
 */
public class InventoryManagerImpl implements InventoryManager {

    /**
     * There is one connection per manager. It is opened in the constructor and held until close(),
     * and every method reuses it.
     */
    private Connection con = null;

    /**
     * Creates an InventoryManagerImpl.
     * Creates a connection to the INVSAMP database.
     *
     * @throws java.lang.Exception
     */
    protected InventoryManagerImpl() throws Exception {
        String user = "db2admin";
        String pwd = "YOUR_DB_PASSWORD";
        String url = "jdbc:db2:INVSAMP";
        String driver = "COM.ibm.db2.jdbc.app.DB2Driver";
        // Loading the driver class by name registers it with DriverManager before the connection
        // is requested.
        Class.forName(driver);
        con = DriverManager.getConnection(url, user, pwd);
    }

    protected InventoryManagerImpl(Properties prop) throws Exception {
        // getProperty returns the default only when the key is absent. A key present with an empty
        // value is used as is.
        String user = prop.getProperty(Inventory.USER, "db2admin");
        String pwd = prop.getProperty(Inventory.PASSWORD, "YOUR_DB_PASSWORD");
        String url = prop.getProperty(Inventory.URL, "jdbc:db2:INVSAMP");
        String driver = prop.getProperty(Inventory.DRIVER, "COM.ibm.db2.jdbc.app.DB2Driver");
        Class.forName(driver);
        con = DriverManager.getConnection(url, user, pwd);
    }


    /**
     * Provides an inventory information list of all inventory in the inventory database.
     *
     * @return A Vector of Inventory objects.
     * @throws SQLException if the database is in an unavailable state
     */
    public Vector getAllInventory() throws SQLException {
        Statement stmt = con.createStatement();
        // Columns are read by name (MODELNO, MODEL, QTY), so the table must keep those names.
        ResultSet rs = stmt.executeQuery("SELECT * FROM INVENTORY");
        Vector result = new Vector();

        // An empty table yields an empty Vector, not an exception.
        while (rs.next()) {
            String modelno = rs.getString("MODELNO");
            String modeldesc = rs.getString("MODEL");
            int qty = rs.getInt("QTY");
            result.addElement(new Inventory(modelno, modeldesc, qty));
        }
        rs.close();
        stmt.close();
        return result;
    }

    /**
     * Provides an Inventory information which matches the modelNumber in
     * the inventory database.
     *
     * @param modelno The model number to find.
     * @return An Inventory object when a inventory exists in the database.
     * @throws InventoryException when the provided inventory does not exist
     *                            in the database.
     */
    public Inventory findByModelNo(String modelno) throws SQLException, InventoryException {
        // Only the first matching row is used. An unknown model number throws InventoryException
        // instead of returning null.
        PreparedStatement stmt = con.prepareStatement("SELECT * FROM INVENTORY WHERE MODELNO=?");
        stmt.setString(1, modelno);
        ResultSet rs = stmt.executeQuery();
        Inventory result = null;
        if (rs.next()) {
            String modelnum = rs.getString("MODELNO");
            String modeldesc = rs.getString("MODEL");
            int qty = rs.getInt("QTY");

            result = new Inventory(modelnum, modeldesc, qty);
            rs.close();
            stmt.close();
            return result;
        } else {
            rs.close();
            stmt.close();
            throw new InventoryException
                    ("Specified part number does not exist.");
        }

    }

    /**
     * Increment an inventory inventoryQuantity to the existing quantity in the inventory database.
     *
     * @param modelno The model number to stock.
     * @param qty The quantity by which an inventory is to be incremented.
     * @throws InventoryException when the specified inventory does not exist in the database,
     * or when the specified inventory failed to be updated in the database.
     */

    public void stockQtyByModelNo(String modelno, int qty)
            throws SQLException, InventoryException {


        // The existence check and the update run in one transaction. Each branch below restores
        // auto-commit, so the shared connection goes back to its normal mode.
        con.setAutoCommit(false);

        PreparedStatement stmt = con.prepareStatement("SELECT * FROM INVENTORY WHERE MODELNO=?");
        stmt.setString(1, modelno);
        ResultSet rs = stmt.executeQuery();

        if (rs.next()) {
            // The increment happens in SQL (QTY=QTY+?), so it adds to the stored value rather than
            // overwriting it. A negative qty lowers the quantity.
            PreparedStatement update = con.prepareStatement("UPDATE INVENTORY SET QTY=QTY+? WHERE MODELNO=?");
            update.setInt(1, qty);
            update.setString(2, modelno);
            int numOfUpdated = update.executeUpdate();
            update.close();
            // Exactly one row must change. If zero or several rows change, the transaction is
            // rolled back.
            if (numOfUpdated == 1) {
                con.commit();
                stmt.close();

                con.setAutoCommit(true);
            } else {
                stmt.close();

                con.rollback();

                con.setAutoCommit(true);
                throw new InventoryException("Inventory database update failed.");
            }
        } else {
            stmt.close();

            con.setAutoCommit(true);

            throw new InventoryException("Specified part number does not exist.");
        }
    }

    /**
     * Decrease an inventory inventoryQuantity from the existing quantity in the inventory database.
     *
     * @param modelno The model number to order.
     * @param qty The quantity by which an inventory is to be decremented.
     * @throws InventoryException when the provided inventory failed to be updated,
     * when there is not enough inventory or when the specified
     * inventory does not exist in the database.
     */
    public void orderQtyByModelNo(String modelno, int qty)
            throws SQLException, InventoryException {
        con.setAutoCommit(false);

        PreparedStatement stmt = con.prepareStatement("SELECT * FROM INVENTORY WHERE MODELNO=?");
        stmt.setString(1, modelno);
        ResultSet rs = stmt.executeQuery();

        if (rs.next()) {
            // The quantity read by the select decides whether the order fits. Ordering exactly the
            // available amount is allowed: with 5 available, ordering 5 leaves 0, while ordering 6
            // gives "Your order is more than current quantity."
            int available_qty = rs.getInt("QTY");

            if (qty <= available_qty) {
                PreparedStatement update = con.prepareStatement("UPDATE INVENTORY SET QTY=QTY-? WHERE MODELNO=?");
                update.setInt(1, qty);
                update.setString(2, modelno);
                int numOfUpdated = update.executeUpdate();
                update.close();
                if (numOfUpdated == 1) {
                    con.commit();
                    stmt.close();
                    con.setAutoCommit(true);
                } else {
                    con.rollback();
                    stmt.close();
                    con.setAutoCommit(true);

                    throw new InventoryException("Inventory database update failed.");
                }
            } else {
                stmt.close();
                con.setAutoCommit(true);
                throw new InventoryException("Your order is more than current quantity.");
            }
        } else {
            stmt.close();

            con.setAutoCommit(true);
            throw new InventoryException("Specified part number does not exist.");
        }
    }

    /**
     * Closes the INVSAMP application database connection.
     */
    public void close()
            throws Exception {
        con.close();
    }

    /**
     * Exercises getAllInventory, findByModelNo,
     * orderQtyByModelNo and stockQtyByModelNo.
     */
    public static void main(String[] args) {
        try {
            // This uses the no-argument factory, so it connects with the built-in defaults and
            // expects a row with model number 12345.
            InventoryManager imgr = InventoryManagerFactory.
                    createInventoryManager();
            Vector result = imgr.getAllInventory();

            Enumeration res = result.elements();
            System.out.println("findAll");
            while (res.hasMoreElements()) {
                Inventory inv = (Inventory) res.nextElement();
                System.out.println(inv);
            }


            System.out.println("find 12345");
            Inventory inv = imgr.findByModelNo("12345");
            System.out.println(inv);

            // Ordering 5 and then stocking 3 leaves the quantity 2 lower than before; for example,
            // 10 becomes 5 and then 8.
            System.out.println("order 12345  5");
            imgr.orderQtyByModelNo("12345", 5);
            inv = imgr.findByModelNo("12345");
            System.out.println(inv);

            System.out.println("stock 12345  3");
            imgr.stockQtyByModelNo("12345", 3);
            inv = imgr.findByModelNo("12345");
            System.out.println(inv);

            imgr.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
