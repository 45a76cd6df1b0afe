package inventory;

/**
 * Holds the portlet name for help; it starts as an empty string, not null, until it is set.
 */
public class InventoryPortletHelpBean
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
