/* Stand-in for the portal's portlet API, which can't be had here: only the members the portlet calls. */
package org.apache.jetspeed.portlet;

public interface PortletSession {

    Object getAttribute(String name);

    void setAttribute(String name, Object value);
}
