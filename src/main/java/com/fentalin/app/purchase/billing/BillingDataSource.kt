/*
 * Construction builds the client with this object as both its purchase listener and its connection
 * listener, and connects at once. A successful setup queries SKU details for both types and
 * refreshes purchases. Query results and flow results both pass through processPurchaseList, which
 * sets each SKU's state flow, records purchase tokens and acknowledges new purchases. The
 * acknowledgment callback then raises those SKUs to PURCHASED_AND_ACKNOWLEDGED. The per-SKU flows
 * exist only for the SKUs given at construction, and getInstance hands out one shared object.
 */
package com.fentalin.app.purchase.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Google Play Billing for the app's SKUs: the connection, each SKU's details and purchase state as
 * flows, and the purchase flow. Without a Play Store the library answers BILLING_UNAVAILABLE, so
 * no details arrive and every SKU stays unpurchased. Purchases come only through
 * onPurchasesUpdated (the library's listener) and the purchase queries.
 */
open class BillingDataSource(
    application: Application?,
    inAppSkus: Array<String>?,
    subsSkus: Array<String>?,
    promoSkus: Array<String>?
) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * PURCHASED means bought but not yet acknowledged; only PURCHASED_AND_ACKNOWLEDGED counts as
     * purchased for isPurchased and isPurchasedNow.
     */
    enum class SkuState { UNPURCHASED, PENDING, PURCHASED, PURCHASED_AND_ACKNOWLEDGED }

    /** Promo SKUs are in-app products too. */
    private val knownInAppSkus = (inAppSkus?.toList() ?: emptyList()) + (promoSkus?.toList() ?: emptyList())
    /**
     * A null array gives an empty list, and querySkuDetails then skips that type entirely.
     */
    private val knownSubsSkus = subsSkus?.toList() ?: emptyList()

    /** True while the client is connected to the store. */
    val connectionState = MutableStateFlow(false)

    /** Each known SKU's details; null until the store has answered for it. */
    val skuDetails: Map<String, MutableStateFlow<SkuDetails?>> =
        (knownInAppSkus + knownSubsSkus).associateWith { MutableStateFlow<SkuDetails?>(null) }

    /**
     * One flow per known SKU, starting UNPURCHASED; purchases naming any other SKU leave no state
     * behind.
     */
    private val skuStates: Map<String, MutableStateFlow<SkuState>> =
        (knownInAppSkus + knownSubsSkus).associateWith { MutableStateFlow(SkuState.UNPURCHASED) }

    /** Purchase tokens of the purchases seen, by SKU, for subscription upgrades. */
    private val purchaseTokens = HashMap<String, String>()

    /** The SKUs of each purchase that the purchase flow completes. */
    val newPurchases = MutableSharedFlow<List<String>>(extraBufferCapacity = 1)

    /** True once the store has answered both purchase queries. */
    val purchasesKnown = MutableStateFlow(false)

    /**
     * True from a successful launch until onPurchasesUpdated reports back, whatever the result;
     * resume skips refreshing meanwhile.
     */
    val billingFlowInProcess = MutableStateFlow(false)

    /**
     * With no application there is no client, so every method below returns early and all flows
     * keep their initial values.
     */
    private val billingClient: BillingClient? = application?.let {
        BillingClient.newBuilder(it).setListener(this).enablePendingPurchases().build()
    }

    /**
     * Property initializers run in order, so this must stay below billingClient; placed above it,
     * connect would see null and never connect.
     */
    init {
        connect()
    }

    /**
     * isReady is false until setup succeeds; the outcome arrives in onBillingSetupFinished or
     * onBillingServiceDisconnected.
     */
    fun connect() {
        if (billingClient != null && !billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    /**
     * Any code other than OK leaves connectionState false and skips all queries; the detail
     * queries and the purchase refresh run independently of each other.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d(TAG, "onBillingSetupFinished: ${billingResult.responseCode} ${billingResult.debugMessage}")
        connectionState.value = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        if (connectionState.value) {
            querySkuDetails(BillingClient.SkuType.INAPP, knownInAppSkus, null)
            querySkuDetails(BillingClient.SkuType.SUBS, knownSubsSkus, null)
            refreshPurchases()
        }
    }

    /**
     * Only the flag is cleared; a new connection starts when connect or refreshPurchases is called
     * again.
     */
    override fun onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected")
        connectionState.value = false
    }

    /**
     * mapNotNull drops the initial null, so these flows first emit once the store's details
     * arrive; the !! throws for a SKU not given at construction.
     */
    fun getSkuTitle(sku: String): Flow<String> = skuDetails[sku]!!.mapNotNull { it?.title }

    fun getSkuPrice(sku: String): Flow<String> = skuDetails[sku]!!.mapNotNull { it?.price }

    fun getSkuDescription(sku: String): Flow<String> = skuDetails[sku]!!.mapNotNull { it?.description }

    /**
     * PURCHASED and PENDING both map to false.
     */
    fun isPurchased(sku: String): Flow<Boolean> =
        skuStates[sku]!!.map { it == SkuState.PURCHASED_AND_ACKNOWLEDGED }

    /**
     * Unlike the flows above, a SKU not given at construction gives false instead of throwing.
     */
    fun isPurchasedNow(sku: String): Boolean =
        skuStates[sku]?.value == SkuState.PURCHASED_AND_ACKNOWLEDGED

    /** Refreshes purchases on return to the app, unless a purchase flow is still open. */
    fun resume() {
        // While a flow is open, its result comes through onPurchasesUpdated, which also clears the
        // flag.
        if (!billingFlowInProcess.value) {
            refreshPurchases()
        }
    }

    /** Queries owned in-app products, then subscriptions; reconnects first when not connected. */
    fun refreshPurchases() {
        // Without a client nothing happens, and purchasesKnown stays false.
        val client = billingClient ?: return
        // This call does not query: onBillingSetupFinished refreshes purchases once the new
        // connection succeeds.
        if (!client.isReady) {
            connect()
            return
        }
        // The subscription query is nested in the in-app callback, so purchasesKnown turns true
        // only after both succeed; a failed in-app query skips subscriptions entirely.
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP) { inAppResult, inAppPurchases ->
            if (inAppResult.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e(TAG, "queryPurchases INAPP: ${inAppResult.responseCode} ${inAppResult.debugMessage}")
                return@queryPurchasesAsync
            }
            // Passing the known in-app SKUs resets any of them absent from the result to
            // UNPURCHASED; subscription states are not touched here.
            processPurchaseList(inAppPurchases, knownInAppSkus)
            client.queryPurchasesAsync(BillingClient.SkuType.SUBS) { subsResult, subsPurchases ->
                if (subsResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    Log.e(TAG, "queryPurchases SUBS: ${subsResult.responseCode} ${subsResult.debugMessage}")
                    return@queryPurchasesAsync
                }
                processPurchaseList(subsPurchases, knownSubsSkus)
                purchasesKnown.value = true
            }
        }
    }

    /**
     * Stores each returned detail in its SKU's flow, dropping details for SKUs it does not know.
     * then runs after the answer whether or not it succeeded, but not when there is no client or
     * no SKU.
     */
    private fun querySkuDetails(type: String, skus: List<String>, then: (() -> Unit)?) {
        val client = billingClient ?: return
        if (skus.isEmpty()) return
        val params = SkuDetailsParams.newBuilder().setType(type).setSkusList(skus).build()
        client.querySkuDetailsAsync(params) { result, detailsList ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                detailsList?.forEach { skuDetails[it.sku]?.value = it }
            } else {
                Log.e(TAG, "querySkuDetails $skus: ${result.responseCode} ${result.debugMessage}")
            }
            then?.invoke()
        }
    }

    /**
     * Starts the purchase flow for sku. A subscription bought under one of upgradeSkus is replaced
     * by it. Without the SKU's details the store is asked for them first.
     */
    open fun launchBillingFlow(activity: Activity?, sku: String, vararg upgradeSkus: String) {
        // A missing client or activity only logs; no flow starts and billingFlowInProcess stays
        // false.
        val client = billingClient
        if (client == null || activity == null) {
            Log.e(TAG, "launchBillingFlow $sku: no billing client or activity")
            return
        }
        val details = skuDetails[sku]?.value
        if (details == null) {
            // Any SKU not listed as a subscription is asked for as an in-app product.
            val type = if (sku in knownSubsSkus) BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP
            // Relaunches once the details have arrived; if they are still missing, nothing more
            // happens, so there is no retry loop.
            querySkuDetails(type, listOf(sku)) {
                if (skuDetails[sku]?.value != null) {
                    launchBillingFlow(activity, sku, *upgradeSkus)
                }
            }
            return
        }
        val builder = BillingFlowParams.newBuilder().setSkuDetails(details)
        // The first upgrade SKU with a known token wins: for upgradeSkus monthly, yearly, with a
        // token only for yearly, yearly's token is used. Tokens exist only for SKUs seen in a
        // purchase list.
        val oldToken = upgradeSkus.firstNotNullOfOrNull { purchaseTokens[it] }
        if (oldToken != null) {
            builder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldSkuPurchaseToken(oldToken).build()
            )
        }
        val result = client.launchBillingFlow(activity, builder.build())
        // OK only means the store's screen opened; the purchase itself is reported later to
        // onPurchasesUpdated.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            billingFlowInProcess.value = true
        } else {
            Log.e(TAG, "launchBillingFlow $sku: ${result.responseCode} ${result.debugMessage}")
        }
    }

    /**
     * A null skusToUpdate keeps the state of SKUs not in this update. Only PURCHASED purchases
     * reach newPurchases; pending ones change state only. tryEmit never suspends: with no
     * subscriber the list is dropped, and a list that does not fit in the one-slot buffer is also
     * dropped.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> if (purchases != null) {
                processPurchaseList(purchases, null)
                purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    .forEach { newPurchases.tryEmit(it.skus) }
            }
            else -> Log.d(TAG, "onPurchasesUpdated: ${billingResult.responseCode} ${billingResult.debugMessage}")
        }
        // Cleared for every response code, including a user cancel, so the next resume refreshes
        // again.
        billingFlowInProcess.value = false
    }

    /**
     * Sets the state of each SKU in purchases; the SKUs of skusToUpdate that no purchase names
     * become unpurchased. Unacknowledged purchases are acknowledged.
     */
    private fun processPurchaseList(purchases: List<Purchase>, skusToUpdate: List<String>?) {
        // Collects the SKUs named by any purchase in this list, so only the others are reset
        // below.
        val updated = HashSet<String>()
        for (purchase in purchases) {
            for (sku in purchase.skus) {
                // SKUs not given at construction are skipped and get no token.
                val state = skuStates[sku] ?: continue
                updated.add(sku)
                purchaseTokens[sku] = purchase.purchaseToken
                // Any purchase state besides PENDING and PURCHASED maps to UNPURCHASED.
                state.value = when (purchase.purchaseState) {
                    Purchase.PurchaseState.PENDING -> SkuState.PENDING
                    Purchase.PurchaseState.PURCHASED ->
                        if (purchase.isAcknowledged) SkuState.PURCHASED_AND_ACKNOWLEDGED else SkuState.PURCHASED
                    else -> SkuState.UNPURCHASED
                }
            }
            // Acknowledged once per purchase, not once per SKU; its SKUs stay PURCHASED until the
            // acknowledgment answers.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                acknowledge(purchase)
            }
        }
        // For skusToUpdate a, b and purchases naming only a, b becomes UNPURCHASED and loses its
        // token.
        skusToUpdate?.filter { it !in updated }?.forEach {
            skuStates[it]?.value = SkuState.UNPURCHASED
            purchaseTokens.remove(it)
        }
    }

    /**
     * On failure the SKUs stay PURCHASED, so isPurchased stays false; the purchase is still
     * unacknowledged, so the next refresh tries again.
     */
    private fun acknowledge(purchase: Purchase) {
        val client = billingClient ?: return
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        client.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                purchase.skus.forEach { skuStates[it]?.value = SkuState.PURCHASED_AND_ACKNOWLEDGED }
            } else {
                Log.e(TAG, "acknowledge: ${result.responseCode} ${result.debugMessage}")
            }
        }
    }

    companion object {
        private const val TAG = "BillingDataSource"

        /**
         * Volatile makes the write done inside the lock visible to threads that read it without
         * the lock.
         */
        @Volatile
        private var instance: BillingDataSource? = null

        /**
         * Only the first call's arguments matter; later calls return that first instance and
         * ignore theirs.
         */
        fun getInstance(
            application: Application,
            inAppSkus: Array<String>?,
            subsSkus: Array<String>?,
            promoSkus: Array<String>?
        ): BillingDataSource? = instance ?: synchronized(this) {
            instance ?: BillingDataSource(application, inAppSkus, subsSkus, promoSkus).also { instance = it }
        }
    }
}
