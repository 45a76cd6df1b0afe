/*
 * Stand-in for the portal's portlet API, which can't be had here: the portlet base class, with
 * only the members the portlet calls. It also plays the portal, in init() and service(): it gives
 * the portlet its config over the servlet context, wraps each HTTP request as a portlet request,
 * hands an "action" parameter to the portlet's actionPerformed and calls the doX that the "mode"
 * parameter names, below a line of links to the modes, as a portal's title bar.
 */
package org.apache.jetspeed.portlet;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import javax.servlet.http.HttpSession;

import org.apache.jetspeed.portlet.event.ActionEvent;
import org.apache.jetspeed.portlet.event.ActionListener;

public abstract class PortletAdapter extends HttpServlet {

    private static final String[] MODES = {"view", "edit", "help", "configure"};

    private PortletConfig portletConfig;

    public void init(PortletConfig config) throws UnavailableException {
        portletConfig = config;
    }

    public PortletConfig getPortletConfig() {
        return portletConfig;
    }

    public PortletLog getPortletLog() {
        // Debug messages always reach the servlet log here, while a portal log writes them only
        // when its debug level is on.
        return message -> log(message);
    }

    public void doView(PortletRequest request, PortletResponse response) throws PortletException, IOException {
    }

    public void doEdit(PortletRequest request, PortletResponse response) throws PortletException, IOException {
    }

    public void doHelp(PortletRequest request, PortletResponse response) throws PortletException, IOException {
    }

    public void doConfigure(PortletRequest request, PortletResponse response) throws PortletException, IOException {
    }

    /**
     * The portal's part: the portlet's context is the servlet context, and its include goes
     * to the servlet context's request dispatcher.
     */
    public void init() throws ServletException {
        ServletContext servletContext = getServletContext();
        PortletContext context = (PortletContext) Proxy.newProxyInstance(PortletContext.class.getClassLoader(),
                new Class[] {PortletContext.class}, (proxy, method, args) -> {
                    try {
                        if (method.getName().equals("include")) {
                            servletContext.getRequestDispatcher((String) args[0])
                                    .include((PortletRequest) args[1], (PortletResponse) args[2]);
                            return null;
                        }
                        return method.invoke(servletContext, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    } catch (ServletException e) {
                        PortletException pe = new PortletException(e.getMessage());
                        pe.initCause(e);
                        throw pe;
                    }
                });
        init(() -> context);
    }

    /**
     * The portal's part: one request to the portlet, its action first, then its mode.
     */
    protected void service(HttpServletRequest httpRequest, HttpServletResponse httpResponse)
            throws ServletException, IOException {
        String accept = httpRequest.getHeader("Accept");
        // Only a voicexml Accept header gives the vxml markup and every other client counts as
        // html, while a portal recognises more markups.
        boolean voice = accept != null && accept.contains("voicexml");
        PortletRequest request = new Request(httpRequest, voice ? "vxml" : "html");
        PortletResponse response = new Response(httpResponse, httpRequest.getRequestURI());

        String action = request.getParameter("action");
        if (action != null && this instanceof ActionListener) {
            ((ActionListener) this).actionPerformed(new ActionEvent(action, request));
        }

        String mode = "view";
        if (voice) {
            response.setContentType("application/voicexml+xml");
        } else {
            response.setContentType("text/html");
            if (request.getParameter("mode") != null) {
                mode = request.getParameter("mode");
            }
            StringBuilder bar = new StringBuilder("<p>");
            for (String name : MODES) {
                bar.append(" <a href=\"").append(httpRequest.getRequestURI()).append("?mode=").append(name)
                        .append("\">").append(name).append("</a>");
            }
            response.getWriter().println(bar.append("</p>"));
        }

        if (mode.equals("edit")) {
            doEdit(request, response);
        } else if (mode.equals("help")) {
            doHelp(request, response);
        } else if (mode.equals("configure")) {
            doConfigure(request, response);
        } else {
            doView(request, response);
        }
    }

    private class Request extends HttpServletRequestWrapper implements PortletRequest {

        private final String markup;

        Request(HttpServletRequest request, String markup) {
            super(request);
            this.markup = markup;
        }

        public PortletSession getPortletSession() {
            HttpSession session = getSession();
            return new PortletSession() {
                public Object getAttribute(String name) {
                    return session.getAttribute(name);
                }

                public void setAttribute(String name, Object value) {
                    session.setAttribute(name, value);
                }
            };
        }

        public PortletSettings getPortletSettings() {
            // Settings come from the servlet's init parameters here, not from the portal's stored
            // portlet settings.
            return name -> getInitParameter(name);
        }

        public PortletData getData() {
            return name -> null; // the portlet stores no data
        }

        public Client getClient() {
            return () -> markup;
        }
    }

    private static class Response extends HttpServletResponseWrapper implements PortletResponse {

        private final String uri;

        Response(HttpServletResponse response, String uri) {
            super(response);
            this.uri = uri;
        }

        public PortletURI createReturnURI() {
            return new PortletURI(uri);
        }
    }
}
