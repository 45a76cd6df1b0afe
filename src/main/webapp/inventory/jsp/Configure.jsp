<h3>Configure: ${InventoryControllerBean.portletName}</h3>
<p>The database settings are made in Edit mode.</p>
