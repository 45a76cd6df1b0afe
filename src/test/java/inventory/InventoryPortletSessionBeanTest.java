/*
 * Checks that the session bean keeps at most maxEvent texts, drops the oldest first, keeps the
 * rest in the order added and prefixes each with a bracketed time stamp.
 */
package inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class InventoryPortletSessionBeanTest {

    @Test
    public void eventListKeepsTheNewestMaxEventWithTimeStamps() {
        InventoryPortletSessionBean bean = new InventoryPortletSessionBean();
        bean.setMaxEvent(2);
        bean.addEventText("first");
        bean.addEventText("second");
        bean.addEventText("third");
        List events = bean.getEventList();
        assertEquals(2, events.size());
        // With a maximum of 2 and three adds, "first" is gone. The stamp is hours, minutes,
        // seconds and milliseconds, as in "[14:03:07.512] second".
        assertTrue((String) events.get(0), ((String) events.get(0)).matches("\\[\\d\\d:\\d\\d:\\d\\d\\.\\d{3}\\] second"));
        assertTrue((String) events.get(1), ((String) events.get(1)).matches("\\[\\d\\d:\\d\\d:\\d\\d\\.\\d{3}\\] third"));
    }
}
