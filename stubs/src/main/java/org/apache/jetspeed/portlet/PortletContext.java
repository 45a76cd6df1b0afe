/* Stand-in for the portal's portlet API, which can't be had here: only the members the portlet calls. */
package org.apache.jetspeed.portlet;

import java.io.IOException;

public interface PortletContext extends javax.servlet.ServletContext {

    void include(String path, PortletRequest request, PortletResponse response)
            throws PortletException, IOException;
}
