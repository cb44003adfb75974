package app.home

/**
 * One plan row of the purchase list, named by its SKU.
 */
class PurchaseItem(val sku: String)
