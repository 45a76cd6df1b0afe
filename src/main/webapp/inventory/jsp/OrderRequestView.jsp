<h3>Order from stock</h3>
<form method="post" action="${submitOrderRequestView}">
Model number: <input type="text" name="modelno" value="${modelNumber}"><br>
Quantity: <input type="text" name="qty">
<input type="submit" value="Order">
</form>
<p><a href="${gotoInventoryTopView}">Top</a></p>
