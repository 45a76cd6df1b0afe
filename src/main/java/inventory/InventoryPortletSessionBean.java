package inventory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class InventoryPortletSessionBean
{

	private String formText = "";

	/**
	 * @param formText
	 *            The formText to set.
	 */
	public void setFormText(String formText)
	{
		this.formText = formText;
	}

	/**
	 * @return Returns the formText.
	 */
	public String getFormText()
	{
		return formText;
	}

	/**
	 * Raw list of timestamped event strings, oldest first; it grows without limit until
	 * getEventList trims it to maxEvent.
	 */
	private ArrayList eventList = new ArrayList();
	private int maxEvent = 10;
	private int start = 1;

	public void addEventText(String eventText)
	{
		// A new formatter is created on each call; SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("[HH:mm:ss.SSS] ");
		eventList.add(sdf.format(Calendar.getInstance().getTime()) + eventText);
	}

	/**
	 * Drops the oldest events beyond maxEvent.
	 * 
	 * @return Returns the eventList.
	 */
	public ArrayList getEventList()
	{
		// Trimming happens only here, so a maxEvent of 0 or less empties the list. The caller gets
		// the live list, not a copy.
		while (eventList.size() > Math.max(maxEvent, 0))
			eventList.remove(0);
		return eventList;
	}

	/**
	 * @param maxEvent
	 *            The maxEvent to set.
	 */
	public void setMaxEvent(int maxEvent)
	{
		this.maxEvent = maxEvent;
	}

	/**
	 * @return Returns the maxEvent.
	 */
	public int getMaxEvent()
	{
		return maxEvent;
	}
}
