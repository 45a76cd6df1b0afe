package inventory;

/**
 * Holds the portlet name; it starts as an empty string rather than null, so the getter returns ""
 * until it is set.
 */
public class InventoryPortletConfigBean
{

	private String portletName = "";

	/**
	 * @param portletName
	 *            The portletName to set.
	 */
	public void setPortletName(String portletName)
	{
		this.portletName = portletName;
	}

	/**
	 * @return Returns the portletName.
	 */
	public String getPortletName()
	{
		return portletName;
	}
}
