package inventory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletContext;

import org.apache.jetspeed.portlet.PortletAdapter;
import org.apache.jetspeed.portlet.PortletConfig;
import org.apache.jetspeed.portlet.PortletData;
import org.apache.jetspeed.portlet.PortletException;
import org.apache.jetspeed.portlet.PortletRequest;
import org.apache.jetspeed.portlet.PortletResponse;
import org.apache.jetspeed.portlet.PortletSession;
import org.apache.jetspeed.portlet.PortletSettings;
import org.apache.jetspeed.portlet.PortletURI;
import org.apache.jetspeed.portlet.UnavailableException;
import org.apache.jetspeed.portlet.event.ActionEvent;
import org.apache.jetspeed.portlet.event.ActionListener;

/**
 * This is the Inventory portlet class that provides the
 * services of the portlet.
 */
public class InventoryPortlet extends PortletAdapter implements ActionListener {
    /**
     * Action implemented by this portlet.
     */
    public static final String NEXT_PAGE = "nextPage";
    /**
     * Each action string serves both as the request attribute name for its URI in setupActions and
     * as the value compared in actionPerformed, so each must stay unique.
     */
    public static final String GOTO_INV_TOP_VIEW = "gotoInventoryTopView";
    public static final String GOTO_INQ_REQUEST_VIEW = "gotoInquiryRequestView";
    public static final String GOTO_INQ_RESULT_VIEW = "gotoInquiryResultView";
    public static final String GOTO_ORDER_REQUEST_VIEW = "gotoOrderRequestView";
    public static final String GOTO_STOCK_REQUEST_VIEW = "gotoStockRequestView";
    public static final String SUBMIT_INQ_REQUEST_VIEW = "submitInquiryRequestView";
    public static final String SUBMIT_ORDER_REQUEST_VIEW = "submitOrderRequestView";
    public static final String SUBMIT_STOCK_REQUEST_VIEW = "submitStockRequestView";
    /**
     * Pages are included as JSP_HTML_ROOT + view + extension. View names end in a dot, so
     * INQ_REQUEST_VIEW becomes "/inventory/jsp/InquiryRequestView.jsp" or ".jsv".
     */
    public static final String JSP_HTML_ROOT = "/inventory/jsp/";

    /**
     * View JSPs.
     */
    public static final String INV_TOP_VIEW = "top.";
    public static final String INQ_REQUEST_VIEW = "InquiryRequestView.";
    public static final String INQ_RESULT_VIEW = "InquiryResultView.";
    public static final String ORDER_REQUEST_VIEW = "OrderRequestView.";
    public static final String ORDER_RESULT_VIEW = "OrderResultView.";
    public static final String STOCK_REQUEST_VIEW = "StockRequestView.";
    public static final String STOCK_RESULT_VIEW = "StockResultView.";
    /**
     * createModelNumberGrammar returns ERROR on failure and doView compares against it. A real
     * grammar must therefore never equal this string.
     */
    public static final String ERROR = "Error.";

    /**
     * DB Info constants.
     */
    protected static final String DB_USERID = "db_userid";
    /**
     * These names are used for session, portlet data and settings attributes, and also as the form
     * parameters read by the save action.
     */
    protected static final String DB_PASSWORD = "db_password";
    protected static final String DB_DRIVER = "db_driver";
    protected static final String DB_URL = "db_url";

    /**
     * URL for the config file.
     */
    public static final String CONFIG_FILE = "/WEB-INF/config.txt";

    /**
     * Root page used by the portlet if the initial page is not
     * known.
     */
    public static final String ROOT_PAGE = INQ_REQUEST_VIEW;

    /**
     * Constants for configure actions.
     */
    protected static final String URI_SAVE = "saveURI";
    protected static final String URI_CANCEL = "cancelURI";
    protected static final String ACTION_SAVE = "save";
    protected static final String ACTION_CANCEL = "cancel";

    /**
     * doView passes the grammar to the view under this request attribute.
     */
    public final static String MODEL_NUMBER_GRAMMAR = "modelNumberGrammar";

    /**
     * The grammar is kept in the portlet instance across requests. Null means it has not been
     * built yet, or the last attempt failed.
     */
    protected String modelNumberGrammar = null;

    /**
     * This builds one alternative per inventory row, joined by " | ". For example, rows "12" and
     * "34" give "1 2  { this.$value = \"12\"}\n | 3 4  { this.$value = \"34\"}\n" followed by one
     * more "\n".
     */
    protected String createModelNumberGrammar(PortletRequest req) throws Exception {
        InventoryManager imgr = null;
        try {
            imgr = InventoryManagerFactory.createInventoryManager(getDataSource(req));
            Vector results = imgr.getAllInventory();
            // On success the manager is closed here. If an exception comes first, the catch block
            // closes it instead.
            imgr.close();

            StringBuffer sb = new StringBuffer();
            boolean first = true;
            Enumeration enumeration = results.elements();
            while (enumeration.hasMoreElements()) {
                Inventory inv = (Inventory) enumeration.nextElement();
                String modelNumber = inv.getModelNumber();
                String modelNumberDigits = makeDigits(modelNumber);
                if (first) {
                    first = false;
                } else {
                    sb.append(" | ");
                }
                sb.append(modelNumberDigits);
                sb.append(" { this.$value = \"");
                sb.append(modelNumber);
                sb.append("\"}\n");
            }
            sb.append("\n");
            return sb.toString();
        } catch (Exception ex) {
            // Failure returns ERROR rather than throwing, leaving the exception in the "error"
            // request attribute for the error page.
            req.setAttribute("error", ex);
            closeInventoryManager(imgr);
            return ERROR;
        }
    }

    /**
     * Close the inventory manager of a request that failed.
     */
    private void closeInventoryManager(InventoryManager imgr) {
        // imgr is null when the failure happened before the manager was created. Close errors are
        // only printed, so the original failure still decides the page.
        if (imgr != null) {
            try {
                imgr.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Convert the model number to a digit string.
     */
    private String makeDigits(String number) {
        // This puts a space after every character, so "12345" becomes "1 2 3 4 5 " and an empty
        // string gives "". A null number throws NullPointerException.
        int len = number.length();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            sb.append(number.charAt(i));
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Each action URI is placed in the request under the action's own name, for the views to use
     * as link and form targets. This runs on every view.
     */
    private void setupActions(PortletRequest req, PortletResponse res) {
        req.setAttribute(GOTO_INV_TOP_VIEW, createActionURI(res, GOTO_INV_TOP_VIEW));
        req.setAttribute(GOTO_INQ_REQUEST_VIEW, createActionURI(res, GOTO_INQ_REQUEST_VIEW));
        req.setAttribute(GOTO_INQ_RESULT_VIEW, createActionURI(res, GOTO_INQ_RESULT_VIEW));
        req.setAttribute(GOTO_ORDER_REQUEST_VIEW, createActionURI(res, GOTO_ORDER_REQUEST_VIEW));
        req.setAttribute(GOTO_STOCK_REQUEST_VIEW, createActionURI(res, GOTO_STOCK_REQUEST_VIEW));

        req.setAttribute(SUBMIT_INQ_REQUEST_VIEW, createActionURI(res, SUBMIT_INQ_REQUEST_VIEW));
        req.setAttribute(SUBMIT_ORDER_REQUEST_VIEW, createActionURI(res, SUBMIT_ORDER_REQUEST_VIEW));
        req.setAttribute(SUBMIT_STOCK_REQUEST_VIEW, createActionURI(res, SUBMIT_STOCK_REQUEST_VIEW));
    }

    /**
     * Create the action URI for an action.
     *
     * @param response The PortletResponse object.
     * @param action   The action string to create.
     * @return a String with the URI.
     */
    private String createActionURI(PortletResponse response, String action) {
        // The action string is attached to a return URI, and it is this string that
        // actionPerformed later receives and compares.
        PortletURI portletURI = response.createReturnURI();
        portletURI.addAction(action);
        return portletURI.toString();
    }


    /**
     * Handle a PortletAction.
     * In this example, this method is used to support the form actions
     * in the portlet.
     *
     * @param event The action event that occurred.
     */
    public void actionPerformed(ActionEvent event) throws PortletException {
        String action = event.getActionString();
        PortletRequest req = event.getRequest();
        PortletSession session = req.getPortletSession();

        // Clearing NEXT_PAGE first means an unrecognized action, or the save action, leaves it
        // unset, and doView then falls back to ROOT_PAGE.
        req.removeAttribute(NEXT_PAGE);
        String nextpage = null;

        if (action != null) {
            if (action.equals(GOTO_INQ_REQUEST_VIEW)) {
                req.setAttribute(NEXT_PAGE, INQ_REQUEST_VIEW);
            } else if (action.equals(GOTO_INV_TOP_VIEW)) {
                req.setAttribute(NEXT_PAGE, INV_TOP_VIEW);
            } else if (action.equals(GOTO_INQ_RESULT_VIEW)) {
                req.setAttribute(NEXT_PAGE, INQ_RESULT_VIEW);
            } else if (action.equals(GOTO_ORDER_REQUEST_VIEW)) {
                // This carries an optional model number to the order form. Without the parameter,
                // the attribute is removed so no earlier value is shown.
                String modelNumber = req.getParameter("modelNumber");
                if (modelNumber != null) {
                    req.setAttribute("modelNumber", modelNumber);
                } else {
                    req.removeAttribute("modelNumber");
                }
                req.setAttribute(NEXT_PAGE, ORDER_REQUEST_VIEW);
            } else if (action.equals(GOTO_STOCK_REQUEST_VIEW)) {
                req.setAttribute(NEXT_PAGE, STOCK_REQUEST_VIEW);
            } else if (action.equals(SUBMIT_INQ_REQUEST_VIEW)) {
                // The do...Request methods do not throw. On failure they return ERROR, which
                // becomes the next page.
                nextpage = doInqRequest(req);
                req.setAttribute(NEXT_PAGE, nextpage);

            } else if (action.equals(SUBMIT_ORDER_REQUEST_VIEW)) {
                nextpage = doOrderRequest(req);
                req.setAttribute(NEXT_PAGE, nextpage);

            } else if (action.equals(SUBMIT_STOCK_REQUEST_VIEW)) {
                nextpage = doStockRequest(req);
                req.setAttribute(NEXT_PAGE, nextpage);

            } else if (action.equals(ACTION_SAVE)) {
                // Handle the save action.
                String db_userid = escapeChar(req.getParameter(DB_USERID));
                String db_password = req.getParameter(DB_PASSWORD);
                String db_driver = escapeChar(req.getParameter(DB_DRIVER));
                String db_url = escapeChar(req.getParameter(DB_URL));

                // getDataSource checks the session first, so these values take effect for the rest
                // of the session.
                session.setAttribute(DB_USERID, db_userid);
                session.setAttribute(DB_PASSWORD, db_password);
                session.setAttribute(DB_DRIVER, db_driver);
                session.setAttribute(DB_URL, db_url);
                // store the DB info in the file also
                String sFile = ((ServletContext) getPortletConfig().getContext()).getRealPath(CONFIG_FILE);
                System.out.println("Writing the config info to file " + sFile);
                PrintWriter outInfo = null;
                try {
                    // The file is overwritten with four lines in the order getConfigValues reads
                    // them back: user, password, driver, url. If it cannot be opened, the values
                    // are kept only in the session.
                    outInfo = new PrintWriter(new BufferedWriter(new FileWriter(sFile)));

                } catch (IOException ioe) {
                    System.out.println("Exception!! handleUpdateSettings");
                    getPortletLog().debug("Cannot open the file");

                }
                if (outInfo != null) {
                    outInfo.println(db_userid);
                    outInfo.println(db_password);
                    outInfo.println(db_driver);
                    outInfo.println(db_url);
                    System.out.println("Completed writing db info to the file");
                    outInfo.close();
                }
            }
        }
    }

    /**
     * Each setting is looked up in the session, then the portlet data, then the portlet settings.
     * A null or empty value moves the lookup on to the next source.
     */
    private Properties getDataSource(PortletRequest req) {
        PortletSession session = req.getPortletSession();
        PortletData pData = req.getData();
        PortletSettings pSettings = req.getPortletSettings();

        String db_userid = (String) session.getAttribute(DB_USERID);
        if (db_userid == null || db_userid.length() == 0) { // if not available from the session
            db_userid = (String) pData.getAttribute(DB_USERID);
            if (db_userid == null || db_userid.length() == 0) {// if not available from Data
                db_userid = (String) pSettings.getAttribute(DB_USERID);
                // For the user id and password, a settings value of the literal string "null"
                // counts as absent.
                if (db_userid != null && db_userid.equals("null")) {
                    db_userid = null;
                }
            }
        }
        String db_password = (String) session.getAttribute(DB_PASSWORD);
        if (db_password == null || db_password.length() == 0) { // if not available from the session
            db_password = (String) pData.getAttribute(DB_PASSWORD);
            if (db_password == null || db_password.length() == 0) {// if not available from Data
                db_password = (String) pSettings.getAttribute(DB_PASSWORD);
                if (db_password != null && db_password.equals("null")) {
                    db_password = null;
                }
            }
        }

        String db_driver = (String) session.getAttribute(DB_DRIVER);
        if (db_driver == null || db_driver.length() == 0) { // if not available from the session
            db_driver = (String) pData.getAttribute(DB_DRIVER);
            if (db_driver == null || db_driver.length() == 0) {// if not available from Data
                db_driver = (String) pSettings.getAttribute(DB_DRIVER);
            }
        }
        String db_url = (String) session.getAttribute(DB_URL);
        if (db_url == null || db_url.length() == 0) { // if not available from the session
            db_url = (String) pData.getAttribute(DB_URL);
            if (db_url == null || db_url.length() == 0) {// if not available from Data
                db_url = (String) pSettings.getAttribute(DB_URL);
            }
        }
        System.out.println("Using following Con values");
        System.out.println("UserID " + db_userid);
        System.out.println("password " + (db_password == null ? "null" : "********"));
        System.out.println("url" + db_url);
        System.out.println("driver " + db_driver);

        Properties prop = null;


        // Only the user id decides the source. Without one, all four values come from the config
        // file, even if the others were found above.
        if (db_userid == null) { // no user id available, so try getting the info from the file
            prop = getConfigValues();
        } else { // use the info from the session, data or settings
            prop = new Properties();
            prop.setProperty(Inventory.USER, db_userid);
            prop.setProperty(Inventory.PASSWORD, db_password);
            prop.setProperty(Inventory.DRIVER, db_driver);
            prop.setProperty(Inventory.URL, db_url);
        }
        if (prop == null) {
            System.out.println("DB connection information not available");
        }
        return prop;
    }

    protected String doInqRequest(PortletRequest req) {
        InventoryManager imgr = null;
        try {
            String modelno = req.getParameter("modelno");
            System.out.println("The model no is " + modelno);

            imgr = InventoryManagerFactory.createInventoryManager(getDataSource(req));
            Inventory result = imgr.findByModelNo(modelno);
            imgr.close();
            req.setAttribute("result", result);
            return INQ_RESULT_VIEW;
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            closeInventoryManager(imgr);
            return ERROR;
        }
    }

    protected String doOrderRequest(PortletRequest req) {
        InventoryManager imgr = null;
        try {
            String modelno = req.getParameter("modelno");
            // A missing or non-numeric qty throws NumberFormatException, which ends on the error
            // page.
            int qty = Integer.valueOf(req.getParameter("qty")).intValue();
            // A new connection is opened for each request and closed before the view is chosen.
            imgr = InventoryManagerFactory.createInventoryManager(getDataSource(req));
            imgr.orderQtyByModelNo(modelno, qty);

            // The row is read back after the order, so the result page shows the updated quantity.
            Inventory result = imgr.findByModelNo(modelno);
            imgr.close();
            req.setAttribute("result", result);
            return ORDER_RESULT_VIEW;
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            closeInventoryManager(imgr);
            return ERROR;
        }
    }

    protected String doStockRequest(PortletRequest req) {
        InventoryManager imgr = null;
        try {
            String modelno = req.getParameter("modelno");
            int qty = Integer.valueOf(req.getParameter("qty")).intValue();
            imgr = InventoryManagerFactory.createInventoryManager(getDataSource(req));
            imgr.stockQtyByModelNo(modelno, qty);

            Inventory result = imgr.findByModelNo(modelno);
            imgr.close();
            req.setAttribute("result", result);
            return STOCK_RESULT_VIEW;
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            closeInventoryManager(imgr);
            return ERROR;
        }
    }

    /**
     * Initialize the portlet.
     */
    public void init(PortletConfig portletConfig)
            throws UnavailableException {
        System.out.println("Hitting init here...");
        super.init(portletConfig);
    }

    /**
     * Invoked when the portlet is in VIEW mode.
     * <p/>
     * Allow the portlet encoder to find out where the root of
     * the view content is for rendering.
     */
    public void doView(PortletRequest request, PortletResponse response)
            throws PortletException, IOException {
        // Actions are set up before the grammar is built, so the URIs are present even when the
        // error page is shown.
        setupActions(request, response);

        // Build the model number grammar once and keep it in the portlet;
        // if that fails, show the error and try again on the next view.
        if (modelNumberGrammar == null) {
            try {
                // Errors inside createModelNumberGrammar come back as the ERROR string, not as an
                // exception. The catch below covers anything thrown outside it.
                modelNumberGrammar = createModelNumberGrammar(request);
                System.out.println(modelNumberGrammar);
                if (ERROR.equals(modelNumberGrammar)) {
                    modelNumberGrammar = null;
                    request.setAttribute(NEXT_PAGE, ERROR);
                }
            } catch (Exception ex) {
                request.setAttribute("error", ex);
                request.setAttribute(NEXT_PAGE, ERROR);
            }
        }
        // After a failure this passes null, so the views must cope with a missing grammar.
        request.setAttribute(MODEL_NUMBER_GRAMMAR, modelNumberGrammar);


        // NEXT_PAGE comes from actionPerformed or from the grammar failure above. If neither set
        // it, the root page is shown.
        String nextpage = (String) request.getAttribute(NEXT_PAGE);
        if (nextpage == null) {
            nextpage = ROOT_PAGE;
        }

        // This could be optimized to cache the include paths
        // so they don't need to be created each time.
        System.out.println(JSP_HTML_ROOT + nextpage + getJspExtension(request));
        getPortletConfig().getContext().include(JSP_HTML_ROOT + nextpage + getJspExtension(request), request, response);
    }

    /**
     * Invoked when the portlet is in HELP mode.
     */
    public void doHelp(PortletRequest request, PortletResponse response)
            throws PortletException, IOException {
        // Create the bean with help message info.
        InventoryControllerBean bean = new InventoryControllerBean();
        bean.setPortletName("InventoryPortletApp portlet");

        // Store the bean in the request.
        request.setAttribute("InventoryControllerBean", bean);

        // Fulfill the request.
        getPortletConfig().getContext().include(JSP_HTML_ROOT + "Help." + getJspExtension(request), request, response);
    }

    /**
     * Invoked when the portlet is in EDIT mode.
     * <p/>
     * Allow the portlet encoder to find out where the root of
     * the edit content is for rendering.
     */
    public void doEdit(PortletRequest request, PortletResponse response)
            throws PortletException, IOException {
        // Create the actions and store them in the request.
        request.setAttribute(URI_SAVE, createActionURI(response, ACTION_SAVE));
        // Cancel is a plain return URI with no action attached, so actionPerformed has nothing to
        // handle for it.
        request.setAttribute(URI_CANCEL, response.createReturnURI().toString());

        // Add a bean with the portlet name info to the request.
        InventoryControllerBean bean = new InventoryControllerBean();
        bean.setPortletName("InventoryPortletApp portlet");
        request.setAttribute("InventoryControllerBean", bean);

        // Fulfill the request.
        getPortletConfig().getContext().include(JSP_HTML_ROOT + "Edit." + getJspExtension(request), request, response);
    }

    /**
     * Invoked when the portlet is in CONFIGURE mode.
     * <p/>
     * Allow the portlet encoder to find out where the root of
     * the configure content is for rendering.
     */
    public void doConfigure(PortletRequest request, PortletResponse response)
            throws PortletException, IOException {
        // Add a bean with the portlet name info to the request.
        InventoryControllerBean bean = new InventoryControllerBean();
        bean.setPortletName("InventoryPortletApp portlet");
        request.setAttribute("InventoryControllerBean", bean);

        // Fulfill the request.
        getPortletConfig().getContext().include(JSP_HTML_ROOT + "Configure." + getJspExtension(request), request, response);
    }


    /**
     * Get the file extension to use for the JSP file.
     *
     * @param request The portlet request.
     * @return The jsp extension depending on the markup
     */
    private static String getJspExtension(PortletRequest request) {
        // Only the exact markup name "vxml" gets "jsv". Every other markup uses "jsp".
        String markupName = request.getClient().getMarkupName();
        // VoiceXML clients get the "jsv" extension.
        if (markupName.equals("vxml")) {
            return "jsv";
        } else {
            return "jsp";
        }
    }

    /**
     * Escape the character string so the HTML is correctly rendered.
     *
     * @param str String that needs to be escaped.
     * @return escaped string.
     */
    public String escapeChar(String str) {
        // A null input becomes "", so the result is never null.
        if (str == null) str = "";
        // The first pass sizes the output exactly: each '<' or '>' adds 3 characters and each '&'
        // adds 4. For example, "a<b&c" has 5 characters and becomes 5+3+4 = 12: "a&lt;b&amp;c".
        char[] src = str.toCharArray();
        int len = src.length;
        int i;
        for (i = 0; i < src.length; i++) {
            switch (src[i]) {
                case '<':
                    len += 3;
                    break;
                case '>':
                    len += 3;
                    break;
                case '&':
                    len += 4;
                    break;
            }
        }
        char[] ret = new char[len];
        int j = 0;
        for (i = 0; i < src.length; i++) {
            switch (src[i]) {
                case '<':
                    ret[j++] = '&';
                    ret[j++] = 'l';
                    ret[j++] = 't';
                    ret[j++] = ';';
                    break;
                case '>':
                    ret[j++] = '&';
                    ret[j++] = 'g';
                    ret[j++] = 't';
                    ret[j++] = ';';
                    break;
                case '&':
                    ret[j++] = '&';
                    ret[j++] = 'a';
                    ret[j++] = 'm';
                    ret[j++] = 'p';
                    ret[j++] = ';';
                    break;
                default:
                    ret[j++] = src[i];
            }
        }
        return new String(ret);
    }

    /**
     * This reads the four lines written by the save action, in the same order. With no config
     * file, the Properties stay empty.
     */
    private Properties getConfigValues() {
        Properties prop = new Properties();
        String fileName = ((ServletContext) getPortletConfig().getContext()).getRealPath(CONFIG_FILE);
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(fileName));

        } catch (FileNotFoundException fnfe) {
            // no config file: the properties stay empty
        }
        try {
            if (in != null) {
                String value = in.readLine();
                prop.setProperty(Inventory.USER, value);
                value = in.readLine();
                prop.setProperty(Inventory.PASSWORD, value);
                value = in.readLine();
                prop.setProperty(Inventory.DRIVER, value);
                value = in.readLine();
                prop.setProperty(Inventory.URL, value);

                in.close();
            }
        } catch (IOException ioe) {
            System.out.println("Exception!! getConfigFile");
        }
        System.out.println("ConfigFile location is :" + fileName);

        return prop;
    }


}
