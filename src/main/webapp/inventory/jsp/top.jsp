<h3>Inventory</h3>
<ul>
<li><a href="${gotoInquiryRequestView}">Inquiry</a></li>
<li><a href="${gotoOrderRequestView}">Order</a></li>
<li><a href="${gotoStockRequestView}">Stock</a></li>
</ul>
