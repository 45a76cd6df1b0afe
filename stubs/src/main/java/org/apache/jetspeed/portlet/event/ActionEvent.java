/* Stand-in for the portal's portlet API, which can't be had here: only the members the portlet calls. */
package org.apache.jetspeed.portlet.event;

import org.apache.jetspeed.portlet.PortletRequest;

public class ActionEvent extends Event {

    private final String action;

    public ActionEvent(String action, PortletRequest request) {
        super(request);
        this.action = action;
    }

    public String getActionString() {
        return action;
    }
}
