/*
 * Checks that escapeChar turns <, > and & into their HTML entities and turns null into an empty
 * string.
 */
package inventory;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InventoryPortletTest {

    @Test
    public void escapeCharTurnsMarkupIntoEntitiesAndNullIntoEmpty() {
        InventoryPortlet portlet = new InventoryPortlet();
        assertEquals("a&lt;b&gt;c&amp;d", portlet.escapeChar("a<b>c&d"));
        assertEquals("", portlet.escapeChar(null));
    }
}
