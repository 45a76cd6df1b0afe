/*
 * Each test makes one or more User objects, each with its own HttpClient and cookie store and so
 * its own server session. Actions go out as POSTs with the action in the query and the form in the
 * body. Modes and views go out as GETs. Quantities are read back from the returned pages with one
 * regex, and tests compare them to a reading taken first. This keeps them independent of order and
 * of each other's changes. firstView runs once before any test.
 */
package inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The portlet's jobs over plain HTTP, against the server that mvn verify starts.
 */
public class InventoryPortletIT {

    private static final String PORTLET = "http://localhost:8080/inventory";
    /**
     * Failures come back as a normal page containing this text, so tests match it as a substring
     * rather than by status.
     */
    private static final String ERROR = "The request could not be completed.";
    /**
     * Sent as the Accept header, it makes the portlet answer in VoiceXML instead of HTML.
     */
    private static final String VOICE = "application/voicexml+xml";

    /** One user of the portlet: a cookie of its own. */
    private static class User {
        /**
         * A separate CookieManager per User gives each its own session cookie. edit() relies on
         * this to keep two users' saved settings apart.
         */
        private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        private final String accept;

        User(String accept) {
            this.accept = accept;
        }

        User() {
            this("text/html");
        }

        String get(String query) throws Exception {
            return send(HttpRequest.newBuilder(URI.create(PORTLET + query)).GET());
        }

        /**
         * The form string is sent as given, without encoding, so callers pass only plain model
         * numbers and quantities.
         */
        String post(String action, String form) throws Exception {
            return send(HttpRequest.newBuilder(URI.create(PORTLET + "?action=" + action))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(form)));
        }

        private String send(HttpRequest.Builder request) throws Exception {
            HttpResponse<String> response = http.send(request.header("Accept", accept).build(),
                    HttpResponse.BodyHandlers.ofString());
            // Every request, error pages included, must answer 200.
            assertEquals(200, response.statusCode());
            return response.body();
        }

        String inquire(String modelno) throws Exception {
            return post("submitInquiryRequestView", "modelno=" + modelno);
        }

        int quantity(String modelno) throws Exception {
            return quantityIn(inquire(modelno));
        }
    }

    private static int quantityIn(String page) {
        // Matches "Quantity" or "quantity", any lowercase words and spaces, an optional colon, a
        // space and digits. For example, "quantity in stock: 7" gives 7. find() takes the first
        // match on the page.
        Matcher m = Pattern.compile("[Qq]uantity[a-z ]*:? (\\d+)").matcher(page);
        assertTrue(page, m.find());
        return Integer.parseInt(m.group(1));
    }

    /** The portlet builds its model number grammar on its first view, with the default settings. */
    @BeforeClass
    public static void firstView() throws Exception {
        new User().get("");
    }

    @Test
    public void inquiry() throws Exception {
        User user = new User();
        String page = user.inquire("12345");
        assertTrue(page, page.contains("Notebook computer"));
        // Only asserts that the page carries a quantity; its value is not checked.
        quantityIn(page);
        // An unknown model number and an empty one both produce the error page rather than a
        // failed status.
        assertTrue(user.inquire("99999").contains(ERROR));
        assertTrue(user.inquire("").contains(ERROR));
    }

    @Test
    public void order() throws Exception {
        User user = new User();
        int before = user.quantity("12345");
        // The order's own answer page already shows the lowered quantity. For example, 10 becomes
        // 8, and a fresh inquiry on the next line must agree.
        assertEquals(before - 2, quantityIn(user.post("submitOrderRequestView", "modelno=12345&qty=2")));
        assertEquals(before - 2, user.quantity("12345"));
        // Only before - 2 remain, so asking for before is an over-order. A non-numeric quantity
        // fails too, and the following check shows neither changed the stock.
        assertTrue(user.post("submitOrderRequestView", "modelno=12345&qty=" + before).contains(ERROR));
        assertTrue(user.post("submitOrderRequestView", "modelno=12345&qty=abc").contains(ERROR));
        assertEquals(before - 2, user.quantity("12345"));
    }

    @Test
    public void stock() throws Exception {
        User user = new User();
        int before = user.quantity("23456");
        assertEquals(before + 3, quantityIn(user.post("submitStockRequestView", "modelno=23456&qty=3")));
        assertEquals(before + 3, user.quantity("23456"));
    }

    @Test
    public void navigation() throws Exception {
        User user = new User();
        String top = user.get("?action=gotoInventoryTopView");
        for (String view : new String[] {"gotoInquiryRequestView", "gotoOrderRequestView", "gotoStockRequestView"}) {
            // Each link must be exact, with the /inventory path and the action in the query.
            assertTrue(top, top.contains("href=\"/inventory?action=" + view + "\""));
        }
        String order = user.get("?action=gotoOrderRequestView&modelNumber=12345");
        // The modelNumber parameter prefills the order form's modelno field.
        assertTrue(order, order.contains("name=\"modelno\" value=\"12345\""));
    }

    @Test
    public void edit() throws Exception {
        User good = new User();
        String form = good.get("?mode=edit");
        for (String field : new String[] {"db_userid", "db_password", "db_driver", "db_url"}) {
            assertTrue(form, form.contains("name=\"" + field + "\""));
        }
        // Settings shared by both saves; each save appends its own password.
        String settings = "db_driver=COM.ibm.db2.jdbc.app.DB2Driver&db_url=jdbc:db2:INVSAMP&db_userid=db2admin";

        User wrong = new User();
        wrong.post("save", settings + "&db_password=wrong");
        // With the wrong password saved, this user's inquiry fails.
        assertTrue(wrong.inquire("12345").contains(ERROR));

        good.post("save", settings + "&db_password=YOUR_DB_PASSWORD");
        // The file holds the four values one per line in the order user, password, driver, URL,
        // which differs from the form's order. The path is relative to the working directory.
        assertEquals(Arrays.asList("db2admin", "YOUR_DB_PASSWORD", "COM.ibm.db2.jdbc.app.DB2Driver", "jdbc:db2:INVSAMP"),
                Files.readAllLines(Paths.get("src/main/webapp/WEB-INF/config.txt")));
        good.quantity("12345");
        new User().quantity("12345"); // no settings in its session: the file's
    }

    @Test
    public void helpAndConfigure() throws Exception {
        User user = new User();
        assertTrue(user.get("?mode=help").contains("InventoryPortletApp portlet"));
        assertTrue(user.get("?mode=configure").contains("InventoryPortletApp portlet"));
    }

    @Test
    public void voice() throws Exception {
        User caller = new User(VOICE);
        String first = caller.get("");
        // With the VoiceXML Accept header the first view is an XML document, and every model
        // number appears in it in quotes.
        assertTrue(first, first.startsWith("<?xml") && first.contains("<vxml"));
        for (String modelno : new String[] {"12345", "23456", "34567"}) {
            assertTrue(first, first.contains("\"" + modelno + "\""));
        }
        String answer = caller.inquire("12345");
        assertTrue(answer, answer.contains("<vxml"));
        // The VoiceXML answer still carries a quantity that the same regex finds.
        quantityIn(answer);
    }
}
