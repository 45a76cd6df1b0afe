/* Stand-in for the portal's portlet API, which can't be had here: only the members the portlet calls. */
package org.apache.jetspeed.portlet.event;

import org.apache.jetspeed.portlet.PortletRequest;

public class Event {

    private final PortletRequest request;

    public Event(PortletRequest request) {
        this.request = request;
    }

    public PortletRequest getRequest() {
        return request;
    }
}
