/*
 * Builds the purchase screen from its layout. onCreateView inflates the layout, checks that
 * thirteen views exist and passes the root plus six of them to a binding. onViewCreated then fills
 * a vertical list with three purchase entries and attaches click handlers. The list adapter is
 * built only when the inherited viewModel is non-null, and it receives the inherited selectedSku
 * and this fragment as its listener. Because binding is lateinit and assigned only in
 * onCreateView, onViewCreated relies on the fragment lifecycle calling onCreateView first.
 */
package app.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser2.BrowserClickHandler
import app.home.PurchaseItem
import app.ui.adapter.PurchaseAdapter
import app.ui.binding.PurchaseBinding
import com.fentalin.app.ui.utils.FentaLinTextView
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.samsung.R
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import purchase.BasePurchaseFragment

class PurchaseFragment : BasePurchaseFragment() {
    /**
     * Assigned in onCreateView and read in onViewCreated; reading it before assignment throws.
     */
    private lateinit var binding: PurchaseBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.purchase_fragment, container, false)

        view.findViewById<Barrier>(R.id.barrier)
        view.findViewById<Guideline>(R.id.bottom_guideline)
        val conditionsLayout = view.findViewById<LinearLayout>(R.id.conditions_layout)

        val continueButton = view.findViewById<FentaLinTextView>(R.id.continueButton)
        val divider1 = view.findViewById<View>(R.id.divider1)
        view.findViewById<LinearLayout>(R.id.full_hd_text)
        val goProTv = view.findViewById<ImageView>(R.id.go_pro_tv)
        val leftGuideline = view.findViewById<Guideline>(R.id.left_guideline)
        val privacyPolicy = view.findViewById<FentaLinTextView>(R.id.privacy_policy)
        view.findViewById<ConstraintLayout>(R.id.purchase_constraint_layout)
        val purchaseDetailsContainer = view.findViewById<RecyclerView>(R.id.purchase_details_container)
        val restoreButton = view.findViewById<FentaLinTextView>(R.id.restore_button)
        val rightGuideline = view.findViewById<Guideline>(R.id.right_guideline)
        val termsAndConditions = view.findViewById<FentaLinTextView>(R.id.terms_and_conditions)
        val topToolbar = view.findViewById<FentaLinToolBar>(R.id.top_toolbar)
        val unlimitedCastingVideos = view.findViewById<LinearLayout>(R.id.unlimited_casting_videos)
        val upgradeToTheProText = view.findViewById<FentaLinTextView>(R.id.upgrade_to_the_pro_text)
        // Any missing view aborts creation. The when names only the first missing view in this
        // order, so if divider1 and restoreButton are both absent, the message names divider1.
        if (conditionsLayout == null || continueButton == null || divider1 == null || goProTv == null || leftGuideline == null || privacyPolicy == null || purchaseDetailsContainer == null || restoreButton == null || rightGuideline == null || termsAndConditions == null || topToolbar == null || unlimitedCastingVideos == null || upgradeToTheProText == null
        ) {
            throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        when {
                            conditionsLayout == null -> R.id.conditions_layout
                            continueButton == null -> R.id.continueButton
                            divider1 == null -> R.id.divider1
                            goProTv == null -> R.id.go_pro_tv
                            leftGuideline == null -> R.id.left_guideline
                            privacyPolicy == null -> R.id.privacy_policy
                            purchaseDetailsContainer == null -> R.id.purchase_details_container
                            restoreButton == null -> R.id.restore_button
                            rightGuideline == null -> R.id.right_guideline
                            termsAndConditions == null -> R.id.terms_and_conditions
                            topToolbar == null -> R.id.top_toolbar
                            unlimitedCastingVideos == null -> R.id.unlimited_casting_videos
                            else -> R.id.upgrade_to_the_pro_text
                        }
                    )
                }"
            )
        }

        // The cast requires the layout root to be a ConstraintLayout; otherwise it throws.
        val rootLayout = view as ConstraintLayout


        // Only these views are reachable later; the others were looked up solely to confirm they
        // exist.
        binding = PurchaseBinding(
            rootLayout, continueButton, divider1, privacyPolicy, purchaseDetailsContainer, termsAndConditions, topToolbar
        )

        return rootLayout
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A LinearLayoutManager lays rows out vertically by default, and without a layout manager
        // the RecyclerView displays no rows.
        val layoutManager = LinearLayoutManager(context)
        binding.purchaseDetailsContainer.layoutManager = layoutManager

        // Entries appear in this order, and each id string is passed to PurchaseItem unchanged.
        val devices = arrayListOf(
            PurchaseItem("mfsamspro001nt"),
            PurchaseItem("mfsamspro002nt"),
            PurchaseItem("mfsamspro003")
        )
        // If viewModel is null, adapter stays null and the next two lines do nothing. The list is
        // then left without an adapter, so it shows no rows.
        val adapter = viewModel?.let { PurchaseAdapter(this, devices, it) }
        adapter?.selectedSku = selectedSku
        adapter?.listener = this

        // selectedSku and listener are set before the adapter is attached, so both are in place
        // before any rows are bound.
        binding.purchaseDetailsContainer.adapter = adapter
        viewModel?.purchaseRepository?.also { billing ->
            billing.dataSource.skuDetails["mfsamspro001nt"]!!.also { skuDetails ->
                skuDetails.map { it?.price }.asLiveData()
            }

            billing.dataSource.skuDetails["mfsamspro001nt"]!!.also { skuDetails ->
                skuDetails.map { it?.title }.asLiveData()
            }

            billing.dataSource.skuDetails["mfsamspro001nt"]!!.also { skuDetails ->
                skuDetails.map { it?.description }.asLiveData()
            }


        }


        // Toolbar events and button clicks are routed to handler objects that receive this
        // fragment, and the numeric arguments are passed through as given.
        binding.topToolbar.setToolBarListener(this)
        binding.continueButton.setOnClickListener(ContinueClickListener(this))
        binding.termsAndConditions.setOnClickListener(TermsClickListener(0, this))
        binding.privacyPolicy.setOnClickListener(BrowserClickHandler(this, 2))


    }

}
