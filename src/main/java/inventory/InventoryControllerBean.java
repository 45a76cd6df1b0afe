package inventory;

/**
 * Java bean that PortletTaglib can use
 * to supply the attributes of the portlet.
 * <p>
 */
public class InventoryControllerBean {
    /**
     * The bean property values
     */
    private String portletName = "";

    /**
     * InventoryControllerBean constructor
     */
    public InventoryControllerBean() {
        super();
    }

    /**
     * Set the portlet name
     *
     * @param name the portlet name
     */
    public void setPortletName(String name) {
        // The name starts as the empty string, so the getter returns "" rather than null until
        // this is called. A null passed here is stored as is.
        portletName = name;
    }

    /**
     * Obtain the portlet name
     *
     * @return the portlet name
     */
    public String getPortletName() {
        return portletName;
    }
}
