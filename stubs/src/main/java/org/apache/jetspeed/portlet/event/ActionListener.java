/* Stand-in for the portal's portlet API, which can't be had here: only the members the portlet calls. */
package org.apache.jetspeed.portlet.event;

import org.apache.jetspeed.portlet.PortletException;

public interface ActionListener {

    void actionPerformed(ActionEvent event) throws PortletException;
}
