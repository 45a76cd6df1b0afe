/*
 * Runs the command-line main with standard output captured and checks that it prints a row for
 * each of three model numbers, then an order of 5 and a stock of 3 for model 12345.
 */
package inventory;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class InventoryManagerImplTest {

    @Test
    public void mainListsRowsThenOrdersAndStocks() {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            InventoryManagerImpl.main(new String[0]);
        } finally {
            // Restoring in finally keeps later tests printing to the real console even when main
            // throws.
            System.setOut(out);
        }
        String text = captured.toString();
        assertTrue(text, text.contains("Model#:12345 "));
        assertTrue(text, text.contains("Model#:23456 "));
        assertTrue(text, text.contains("Model#:34567 "));
        // (?s) lets .* cross lines and \R takes any line break, so each command line must be
        // followed by a line ending in the new quantity: 95 after ordering 5, then 98 after
        // stocking 3, which means 12345 starts at 100.
        assertTrue(text, text.matches("(?s).*order 12345  5\\R[^\\n]*Quantity:95\\R"
                + "stock 12345  3\\R[^\\n]*Quantity:98\\R.*"));
    }
}
