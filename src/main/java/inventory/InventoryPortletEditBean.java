package inventory;

/**
 * Holds the action URI for the max-event setting; it stays null until the setter is called.
 */
public class InventoryPortletEditBean
{

	private String maxEventActionURI = null;

	/**
	 * @param maxEventActionURI
	 *            The maxEventActionURI to set.
	 */
	public void setMaxEventActionURI(String maxEventActionURI)
	{
		this.maxEventActionURI = maxEventActionURI;
	}

	/**
	 * @return Returns the maxEventActionURI.
	 */
	public String getMaxEventActionURI()
	{
		return maxEventActionURI;
	}
}
