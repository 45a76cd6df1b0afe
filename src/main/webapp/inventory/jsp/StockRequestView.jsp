<h3>Add stock</h3>
<form method="post" action="${submitStockRequestView}">
Model number: <input type="text" name="modelno"><br>
Quantity: <input type="text" name="qty">
<input type="submit" value="Stock">
</form>
<p><a href="${gotoInventoryTopView}">Top</a></p>
