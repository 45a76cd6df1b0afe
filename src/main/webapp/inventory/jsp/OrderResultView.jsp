<h3>Ordered</h3>
<p>Model number: ${result.modelNumber}<br>
Description: ${result.modelDescription}<br>
Quantity left: ${result.qty}</p>
<p><a href="${gotoInventoryTopView}">Top</a></p>
