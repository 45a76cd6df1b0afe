<h3>Stocked</h3>
<p>Model number: ${result.modelNumber}<br>
Description: ${result.modelDescription}<br>
Quantity now: ${result.qty}</p>
<p><a href="${gotoInventoryTopView}">Top</a></p>
