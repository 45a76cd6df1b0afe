<h3>Error</h3>
<p>The request could not be completed.</p>
<% if (request.getAttribute("error") != null) { %><p>${error}</p><% } %>
<p><a href="${gotoInventoryTopView}">Top</a></p>
