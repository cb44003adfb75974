/*
 * Store-specific purchase screen that inflates its own binding. It lists three fixed SKUs through
 * a PurchaseAdapter backed by the inherited view model. The adapter starts from the inherited
 * selectedSku and reports choices back to this fragment as its listener. Buttons route to the base
 * class's launchPurchase and showWebPage helpers.
 */
package purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.PurchaseItem
import app.ui.adapter.PurchaseAdapter
import app.ui.binding.PurchaseFragmentHuaweiBinding
import com.fentalin.samsung.R
import kotlinx.coroutines.flow.map

class HuaweiPurchaseFragment : BasePurchaseFragment() {

    private val huaweiLogTag: String = "PurchaseFragmentHuawei"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned here and read in onViewCreated, which runs after this; reading binding earlier
        // throws UninitializedPropertyAccessException.
        binding = PurchaseFragmentHuaweiBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    lateinit var binding: PurchaseFragmentHuaweiBinding



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super must run first because it sets viewModel, which the adapter and the SKU detail
        // lookups below depend on.
        super.onViewCreated(view, savedInstanceState)

        binding.purchaseDetailsContainer.apply {
            layoutManager = LinearLayoutManager(this@HuaweiPurchaseFragment.context)

            val devices: ArrayList<PurchaseItem> = ArrayList()

            devices.add(PurchaseItem("mfsamspro001nt"))
            devices.add(PurchaseItem("mfsamspro002nt"))
            devices.add(PurchaseItem("mfsamspro003"))

            // With no view model the adapter is null, so the list shows nothing.
            val adapter = viewModel?.let { PurchaseAdapter(this@HuaweiPurchaseFragment, devices, purchaseViewModel = it) }
            adapter?.run {
                selectedSku = this@HuaweiPurchaseFragment.selectedSku
                listener = this@HuaweiPurchaseFragment
            }

            this.adapter = adapter
        }

        viewModel?.run{
            val dataSource = this.purchaseRepository.dataSource
            // The !! throws NullPointerException if skuDetails holds no entry for this SKU.
            dataSource.skuDetails["mfsamspro001nt"]!!.map { it?.title }.asLiveData()
            dataSource.skuDetails["mfsamspro001nt"]!!.map { it?.price }.asLiveData()
            dataSource.skuDetails["mfsamspro001nt"]!!.map { it?.description }.asLiveData()
        }

        // Registering here routes the toolbar's go-pro action to onGoProClicked in the base class.
        binding.topToolbar?.toolBarListener = this

        // Buys whatever selectedSku holds at tap time.
        binding.continueButton?.setOnClickListener { launchPurchase() }
        binding.termsAndConditions?.setOnClickListener { showTerms() }
        binding.privacyPolicy?.setOnClickListener { showPrivacyPolicy() }
        binding.contactSupportButton?.setOnClickListener {
        }
        binding.autoRenew?.setOnClickListener { showAutoRenew() }
    }

    /**
     * Opens the terms page titled with the localized string.
     */
    private fun showTerms() {
        var url = ""
        var title = ""
        url = "http://links.example/terms"
        title = requireContext().getString(R.string.terms_and_conditions)?:"Terms"

        showWebPage(url, title)
    }

    /**
     * Opens the page with an empty title.
     */
    private fun showAutoRenew() {
        var url = ""
        var title = ""
        url = "https://videos.example/channel"
        title = ""

        showWebPage(url, title)
    }
}
