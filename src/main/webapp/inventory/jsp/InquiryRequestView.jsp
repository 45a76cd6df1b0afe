<h3>Inventory inquiry</h3>
<form method="post" action="${submitInquiryRequestView}">
Model number: <input type="text" name="modelno">
<input type="submit" value="Inquire">
</form>
<p><a href="${gotoInventoryTopView}">Top</a></p>
