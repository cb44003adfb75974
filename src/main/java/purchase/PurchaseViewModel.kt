/*
 * Exposes a SKU's title, description and price as flows taken straight from the billing
 * component's data source. ViewModelFactory builds the model around that component.
 */
package purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.Flow
import billing.BillingComponent

class PurchaseViewModel(
    val purchaseRepository: BillingComponent
) : ViewModel() {

    fun getTitle(sku: String): Flow<String> = purchaseRepository.dataSource.getSkuTitle(sku)

    /**
     * The subtitle is the SKU description.
     */
    fun getSubtitle(sku: String): Flow<String> = purchaseRepository.dataSource.getSkuDescription(sku)

    fun getAmount(sku: String): Flow<String> = purchaseRepository.dataSource.getSkuPrice(sku)

    class ViewModelFactory(
        private val purchaseRepository: BillingComponent
    ) : ViewModelProvider.Factory {
        // Builds only for PurchaseViewModel or a supertype it is assignable to. Any other class
        // throws IllegalArgumentException.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(PurchaseViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return PurchaseViewModel(purchaseRepository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
