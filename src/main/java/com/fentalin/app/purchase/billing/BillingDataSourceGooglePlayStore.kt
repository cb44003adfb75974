/*
 * Declares a BillingDataSource subclass whose protected constructor passes null for all four base
 * arguments.
 */
package com.fentalin.app.purchase.billing

class BillingDataSourceGooglePlayStore protected constructor() : BillingDataSource(null, null, null, null)
