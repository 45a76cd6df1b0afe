<h3>Help: ${InventoryControllerBean.portletName}</h3>
<p>Inquiry: enter a model number to see its description and the quantity in stock.</p>
<p>Order: enter a model number and a quantity to take from stock; an order for more than is in stock is refused.</p>
<p>Stock: enter a model number and a quantity to add to stock.</p>
