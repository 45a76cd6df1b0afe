/* Stand-in for the portal's portlet API, which can't be had here: only the members the portlet calls. */
package org.apache.jetspeed.portlet;

public interface PortletRequest extends javax.servlet.http.HttpServletRequest {

    PortletSession getPortletSession();

    PortletSettings getPortletSettings();

    PortletData getData();

    Client getClient();
}
