package inventory;

/**
 * This java class encapsulates a inventory.
 *
 */
public class Inventory {

    /**
     * Variable modelNumber field.
     */
    private String modelNumber = null;

    /**
     * Variable modelDescription field.
     */
    private String modelDescription = null;

    /**
     * Variable qty field.
     */
    private int qty;

    /**
     * These are property key names, not values. InventoryManagerImpl(Properties) looks up user,
     * password, url and driver under these keys, and the portlet fills them in getDataSource and
     * getConfigValues.
     */
    public static final String USER = "user";

    public static final String PASSWORD = "password";

    public static final String URL = "url";

    public static final String DRIVER = "driver";

    /**
     * This is for Inventory class Constructor.
     */

    public Inventory() {
    }

    /**
     * Constructor for Inventory Class.
     *
     * @param model the model number
     * @param desc  the model description
     * @param qty   the quantity
     */
    public Inventory(String model, String desc, int qty) {
        this.modelNumber = model;
        this.modelDescription = desc;
        this.qty = qty;
    }

    /**
     * Accessor for the model number.
     *
     * @return A String representing the model number.
     */
    public String getModelNumber() {
        return modelNumber;
    }

    /**
     * Mutator for model number.
     *
     * @param modelno model number for the Inventory
     */
    public void setModelNumber(String modelno) {
        modelNumber = modelno;
    }

    /**
     * Accessor for the model description.
     *
     * @return A String representing the model description.
     */
    public String getModelDescription() {
        return modelDescription;
    }

    /**
     * Mutator for inventory description.
     *
     * @param model A model description for the Inventory.
     */

    public void setModelDescription(String model) {
        this.modelDescription = model;
    }

    /**
     * Accessor for the stored qty.
     *
     * @return A qty for inventory.
     */

    public int getQty() {
        return qty;
    }

    /**
     * Mutator for qty.
     *
     * @param qty quantity for the Inventory.
     */
    public void setQty(int qty) {
        // There is no range check, so a negative quantity is stored as given.
        this.qty = qty;
    }

    /**
     * To display the inventory values.
     *
     * @return the inventory values.
     */

    public String toString() {
        // Null fields print as "null". For example, model "12345" with a null description and qty
        // 7 gives "Model#:12345 Description:null Quantity:7".
        return new StringBuffer("Model#:").append(modelNumber).
                append(" Description:").append(modelDescription).
                append(" Quantity:").append(qty).toString();
    }
}
