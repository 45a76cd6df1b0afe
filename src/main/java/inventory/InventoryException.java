package inventory;

/**
 * This exception indicates the Inventory Information in the
 * database is exceptional.
 */
public class InventoryException extends Exception {
    /**
     * Constructs a new exception with the specified message.
     *
     * @param msg message that would be displayed if this exception is thrown.
     */
    public InventoryException(String msg) {
        // InventoryManagerImpl uses distinct messages for a missing part, a failed update and an
        // order that is too large.
        super(msg);
    }
}
