<h3>Edit: ${InventoryControllerBean.portletName}</h3>
<form method="post" action="${saveURI}">
User id: <input type="text" name="db_userid"><br>
Password: <input type="password" name="db_password"><br>
Driver: <input type="text" name="db_driver"><br>
URL: <input type="text" name="db_url"><br>
<input type="submit" value="Save"> <a href="${cancelURI}">Cancel</a>
</form>
