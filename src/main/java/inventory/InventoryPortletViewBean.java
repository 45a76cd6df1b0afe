package inventory;

/**
 * Holds the form action URI; it stays null until the setter is called.
 */
public class InventoryPortletViewBean
{

	private String formActionURI = null;

	/**
	 * @param formActionURI
	 *            The formActionURI to set.
	 */
	public void setFormActionURI(String formActionURI)
	{
		this.formActionURI = formActionURI;
	}

	/**
	 * @return Returns the formActionURI.
	 */
	public String getFormActionURI()
	{
		return formActionURI;
	}
}
