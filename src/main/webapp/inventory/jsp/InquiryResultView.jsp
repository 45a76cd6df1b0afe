<h3>Inventory inquiry result</h3>
<% if (request.getAttribute("result") != null) { %>
<p>Model number: ${result.modelNumber}<br>
Description: ${result.modelDescription}<br>
Quantity: ${result.qty}</p>
<p><a href="${gotoOrderRequestView}&amp;modelNumber=${result.modelNumber}">Order this model</a></p>
<% } %>
<p><a href="${gotoInventoryTopView}">Top</a></p>
