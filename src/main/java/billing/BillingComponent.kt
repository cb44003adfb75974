/*
 * Wraps one BillingDataSource and exposes its flows as the values the UI reads. Ownership is
 * decided by asking the data source about every in-app and subscription SKU, and purchasePage
 * combines that answer with the store's readiness. connect, refresh and onViewResume pass straight
 * through to the data source.
 */
package billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.fentalin.app.purchase.billing.BillingDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * The app's view of billing: the plans' purchase state and the purchases as they arrive, over one
 * BillingDataSource.
 */
class BillingComponent(val dataSource: BillingDataSource) {

    /** The SKUs of each purchase that completes. */
    val purchases: Flow<List<String>> = dataSource.newPurchases

    val components = Components()

    /**
     * Inner, so purchasePage can reach dataSource and isPurchased. asLiveData collects the flow
     * only while the LiveData has active observers, and a false from either filter emits nothing.
     */
    inner class Components {
        /**
         * Emits true when the store has answered the purchase queries and no plan is owned: the
         * purchase page can be shown.
         */
        val purchasePage: LiveData<Boolean> = dataSource.purchasesKnown
            .filter { it }
            .map { !isPurchased() }
            .filter { it }
            .asLiveData()
    }

    /** True when any plan is owned. */
    fun isPurchased(): Boolean = (inAppSkus + subsSkus).any { dataSource.isPurchasedNow(it) }

    /**
     * Re-checks ownership on every call instead of caching the result.
     */
    fun showUpgradeButton(): Boolean = !isPurchased()

    fun connect() = dataSource.connect()

    fun refresh() = dataSource.refreshPurchases()

    fun onViewResume() = dataSource.resume()

    fun productFlow(sku: String): Flow<Boolean> = dataSource.isPurchased(sku)

    /**
     * Each call wraps a new flow in a new LiveData, so callers should keep the returned instance
     * rather than call this repeatedly.
     */
    fun purchaseState(sku: String): LiveData<Boolean> = productFlow(sku).asLiveData()

    companion object {
        // isPurchased checks inAppSkus and subsSkus together, three SKUs in all.
        val inAppSkus = arrayOf("mfsamspro003")
        val subsSkus = arrayOf("mfsamspro001nt", "mfsamspro002nt")
        val promoSkus = arrayOf<String>()
    }
}
