/* Stand-in for the portal's portlet API, which can't be had here: only the members the portlet calls. */
package org.apache.jetspeed.portlet;

/**
 * A link back to the portlet.
 */
public class PortletURI {

    private String uri;

    public PortletURI(String uri) {
        this.uri = uri;
    }

    public void addAction(String name) {
        uri += "?action=" + name;
    }

    public String toString() {
        return uri;
    }
}
