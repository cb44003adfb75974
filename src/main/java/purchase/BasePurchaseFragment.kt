/*
 * Base purchase screen shared by its store-specific subclasses. onViewCreated gets a
 * PurchaseViewModel built from the application's billing component. It then watches that
 * component's purchases flow and pops this screen when it is the top back-stack entry.
 * onSkuSelected records the chosen SKU in selectedSku, and launchPurchase starts the billing flow
 * with it. showWebPage pushes a ConditionsFragment for legal pages, and StoreFragmentFactory picks
 * the subclass from a store name.
 */
package purchase

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.core.AirBeamApplication
import app.screens.ConditionsFragment
import app.screens.PurchaseFragment
import app.ui.adapter.PurchaseAdapter
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.samsung.R

abstract class BasePurchaseFragment : Fragment(), PurchaseAdapter.OnSkuSelectedListener,
    FentaLinToolBar.ToolBarListener {

    protected val logTag = "PurchaseFragment"
    /**
     * Null until onViewCreated runs with an application attached; while it is null, launchPurchase
     * and the purchases observer do nothing.
     */
    var viewModel: PurchaseViewModel? = null
    /**
     * Starting selection, replaced by onSkuSelected and copied into the subclass adapter so the
     * list opens with it chosen.
     */
    protected var selectedSku = "mfsamspro001nt"

    fun launchPurchase() {
        viewModel?.run {
            // Each of the two tiers passes the other one along as its upgrade counterpart
            val upgradeSku = when (selectedSku) {
                "mfsamspro001nt" -> "mfsamspro002nt"
                "mfsamspro002nt" -> "mfsamspro001nt"
                else -> null
            }
            // Any SKU outside the two paired tiers, such as "mfsamspro003", uses the overload
            // without a counterpart.
            if (upgradeSku == null) {
                purchaseRepository.dataSource.launchBillingFlow(requireActivity(), selectedSku)
            } else {
                purchaseRepository.dataSource.launchBillingFlow(requireActivity(), selectedSku, upgradeSku)
            }

        }
    }

    override fun onBackClicked() {

    }

    /**
     * The toolbar's go-pro action leaves this screen through the activity's back handling.
     */
    override fun onGoProClicked() {
        this.activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the app's own Application subclass, or it throws ClassCastException.
        // ViewModelProvider scoped to this fragment reuses an existing PurchaseViewModel, so the
        // factory only builds one when none is held yet.
        this.activity?.application?.let {
            (it as AirBeamApplication).appContainer.billingComponent.let { billingRepository ->
                viewModel = ViewModelProvider(
                    this,
                    PurchaseViewModel.ViewModelFactory(billingRepository)
                ).get(PurchaseViewModel::class.java)
            }
        }

        val connectivityManager = requireContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // The network type is inspected but no branch acts on it
        val activeNetwork = connectivityManager.activeNetwork
        activeNetwork?.let {
            connectivityManager.getNetworkCapabilities(it).apply {
                if (this == null) {

                } else when {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {

                    }
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {

                    }
                    else -> {

                    }
                }
            }
        }

        viewModel?.run{
            // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed; each
            // emitted value triggers the back-stack check below.
            this.purchaseRepository.purchases.asLiveData().observe(viewLifecycleOwner){
                activity?.apply {
                    supportFragmentManager?.run {
                        if (this.backStackEntryCount > 0) {
                            val top = this.getBackStackEntryAt(this.backStackEntryCount - 1)
                            // Only the top entry is compared, by its back-stack name. A screen
                            // pushed above this one, such as "ConditionsFragment", keeps it in
                            // place.
                            if ("PurchaseFragment" == top?.name) {
                                Log.d(logTag,"pop fragment")
                                this.popBackStack()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only stores the choice; nothing is bought until launchPurchase reads it.
     */
    override fun onSkuSelected(sku: String) {
        selectedSku = sku
    }

    override fun onCastSelectChanged(selected: Boolean) {
    }

    fun showPrivacyPolicy() {
        val title = resources.getString(R.string.privacy_policy)
        val url = "http://links.example/privacy"

        showWebPage(url, title)
    }

    /**
     * Passes "url" and "title" as arguments. If R.id.root exists the page goes there, since
     * commit's result makes the elvis branch unreachable. Otherwise it goes into R.id.container,
     * or nowhere if neither view is found. Both paths use the back-stack name
     * "ConditionsFragment", so back removes the page.
     */
    fun showWebPage(url: String, title: String) {
        Log.d(logTag,"going to $url")

        val fragment: Fragment = ConditionsFragment()
        val root = requireActivity().findViewById<FrameLayout>(R.id.root)
        val container = requireActivity().findViewById<FrameLayout>(R.id.container)

        val bundle = Bundle()

        bundle.run {
            putString("url",url)
            putString("title",title)
        }

        fragment.arguments = bundle

        root?.let{ _ ->
            requireActivity().supportFragmentManager.beginTransaction().run {
                add(R.id.root, fragment, "ConditionsFragment")
                addToBackStack("ConditionsFragment")
                commit()
            }
        }?: container?.let {
            requireActivity().supportFragmentManager.beginTransaction().run {
                add(R.id.container, fragment, "ConditionsFragment")
                addToBackStack("ConditionsFragment")
                commit()
            }
        }
    }

    object StoreFragmentFactory {
        /**
         * A null store, or a name without the checked substring, gives PurchaseFragment; the
         * contains check is case-sensitive.
         */
        fun createForStore(store: String?): BasePurchaseFragment {
            if (store == null) return PurchaseFragment()
            return when (store.contains("huawei")) {
                true -> HuaweiPurchaseFragment()
                else -> PurchaseFragment()
            }
        }
    }
}
