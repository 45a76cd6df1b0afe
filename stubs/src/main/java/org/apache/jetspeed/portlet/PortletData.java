/* Stand-in for the portal's portlet API, which can't be had here: only the members the portlet calls. */
package org.apache.jetspeed.portlet;

public interface PortletData {

    Object getAttribute(String name);
}
