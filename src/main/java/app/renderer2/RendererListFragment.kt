/*
 * Shows a dialog listing two groups of remote renderers and reacts when the user taps one. Each
 * group is held in its own ArrayList and mirrored from an optional MutableLiveData. On every
 * change the list is refilled and a fresh RendererListAdapter is attached, with this fragment as
 * its listener. A tap either offers to download another app for that device or starts the
 * renderer's receiver check and updates CastController.isConnected. The shared dialogShowing flag
 * decides whether the two-argument constructor registers its own observers.
 */
package app.renderer2

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.cast.AnalyticsLogger
import app.cast.CastController
import app.cast.MediaFileLogger
import app.cast.ReviewCallback
import app.brands.TvBrandCatalog
import app.home.Tile
import app.renderer.DeviceManager
import app.renderer.RemoteRenderer
import app.ui.adapter.RendererListAdapter
import app.ui.binding.RendererListBinding
import faq.FaqFragment
import com.fentalin.app.ui.utils.FentaLinTextView
import com.fentalin.samsung.R
import java.util.Locale

public class RendererListFragment :
    DialogFragment, RendererListAdapter.OnRendererSelectedListener {
    /**
     * Assigned in onCreateView, so onViewCreated and the observers must not run before it.
     */
    lateinit var binding: RendererListBinding
    /**
     * Null when the fragment was built with the no-argument constructor, in which case neither
     * list is ever refilled from LiveData.
     */
    private var renderersLiveData: MutableLiveData<ArrayList<RemoteRenderer>>? = null
    private var otherRenderersLiveData: MutableLiveData<ArrayList<RemoteRenderer>>? = null
    /**
     * The same ArrayList instance is handed to each adapter, so clear and addAll change the
     * adapter's data in place before a new adapter is attached.
     */
    var renderers = ArrayList<RemoteRenderer>()
    var otherRenderers = ArrayList<RemoteRenderer>()
    @JvmField val TAG = "RendererListFragment"

    companion object {
        /**
         * Set to true in onViewCreated only when the fragment has no LiveData source, and reset to
         * false by the constructor and by every teardown callback below.
         */
        public var dialogShowing = false
    }

    public constructor()

    /**
     * Observers are added here only if an earlier no-source instance left dialogShowing true; the
     * flag is cleared first, so only one such constructor call registers them. These observers use
     * the fragment's own lifecycle and not the view's.
     */
    public constructor(
        renderers: MutableLiveData<ArrayList<RemoteRenderer>>,
        otherRenderers: MutableLiveData<ArrayList<RemoteRenderer>>
    ) : super() {
        this.renderersLiveData = renderers
        this.otherRenderersLiveData = otherRenderers
        if (dialogShowing) {
            dialogShowing = false
            this.renderersLiveData!!.observe(this, Observer { newRenderers ->
                this.renderers.clear()
                Log.d(TAG, "renderer list change")
                this.renderers.addAll(newRenderers!!)

                // The adapter is only rebuilt while attached to an activity; before that,
                // onViewCreated attaches adapters over the already filled lists.
                if (getActivity() != null) {
                    binding.rendererList.adapter = RendererListAdapter(this.renderers)
                    (binding.rendererList.adapter as RendererListAdapter).listener = this
                }
            })
            if (this.otherRenderersLiveData != null) {

                this.otherRenderersLiveData!!.observe(this, Observer { newOtherRenderers ->
                    this.otherRenderers
                        .clear()
                    Log.d(TAG, "other renderer list change")
                    this.otherRenderers
                        .addAll(newOtherRenderers)

                    if (getActivity() != null) {
                        Log.d(
                            TAG, "otherRenderers size="
                                    + otherRenderers.value?.size
                        )
                        binding.otherRendererList.adapter = RendererListAdapter(this.otherRenderers)
                        (binding.otherRendererList.adapter as RendererListAdapter).listener = this
                    }
                })
            }
        }
        // An empty current value sends analytics event 3 with no bundle; a null value sends
        // nothing.
        if (this.renderersLiveData!!.value?.isEmpty() == true) {
            AnalyticsLogger.logEvent(null, 3)
        }
        // Here renderers and otherRenderers are the constructor parameters, not the fields, so
        // this logs the LiveData sizes.
        Log.d(TAG, "renderers count" + renderers.value?.size + "other ren count " + otherRenderers.value?.size)
    }

    /**
     * Picks one of two paths from the app name that DeviceManager maps to the renderer's alias:
     * any name other than the one compared here leads to the download prompt and returns early; a
     * null or matching name continues to the connection path.
     */
    override fun onRendererSelected(renderer: RemoteRenderer) {
        MediaFileLogger.log(TAG, "selected renderer manufacturer ${renderer.manufacturer.lowercase(Locale.getDefault())}")
        val appName: String? = DeviceManager.getInstance().getAppName(renderer.alias)
        if (appName != null && !appName.equals("Screen Mirroring Samsung TV")) {
            MediaFileLogger.log(TAG, "onOtherAppsRendererSelected $appName")
            if (getContext() != null) {
                val message = FentaLinTextView(requireContext())
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                message.setText(appName)
                message.setTextColor(requireContext().getColor(R.color.font_empahsised))
                // applyDimension scales dp by screen density and toInt truncates, so at density
                // 2.0 the top padding is 46 px and the side padding 32 px.
                val topIndentationPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    23f,
                    resources.displayMetrics
                ).toInt()
                val sideIndentationPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    resources.displayMetrics
                ).toInt()
                message.setPadding(sideIndentationPx, topIndentationPx, sideIndentationPx, 0 /* bottom padding */)
                // The catalog is filled lazily, so the lookup below sees the default tiles even if
                // nothing loaded them before.
                if (TvBrandCatalog.primaryBrands.isEmpty()) {
                    TvBrandCatalog.populateDefaults()
                }

                // Matches the first tile whose label equals the app name exactly; with no match
                // the user sees nothing and only a log line is written.
                val otherApp: Tile? = TvBrandCatalog.primaryBrands.firstOrNull { it.label == appName }
                if (otherApp != null) {
                    AlertDialog.Builder(requireContext())
                        .setTitle(appName)
                        .setCustomTitle(message)
                        .setMessage(
                            requireContext().getString(
                                R.string.download_other_app,
                                appName,
                                otherApp.link
                            )
                        )
                        .setPositiveButton(R.string.download, RendererDownloadListener(this, appName, otherApp))
                        .setNegativeButton(R.string.cancel_bold, DialogCloseListener())
                        .create()
                        .show()
                } else {
                    MediaFileLogger.log(TAG, "no app found for $appName")
                }
            } else {
                Log.d(TAG, "no context")
            }
            return
        }


        // Each value is stored under a key equal to itself, so the bundle keys change with every
        // renderer.
        val bundle = Bundle()
        bundle.putString(renderer.friendlyName, renderer.friendlyName)
        bundle.putString(renderer.alias, renderer.alias)


        AnalyticsLogger.logEvent(bundle, 4)
        // A ready renderer gets a receiver status check, and the connection flag is set to true
        // right after the call is made. An unready one is released and the flag is cleared.
        if (renderer.isReady()) {
            renderer.checkReceiverStatus(ReviewCallback(this, renderer))
            CastController.isConnected.value = true
        } else {
            renderer.release()
            CastController.isConnected.value = false
        }

    }


    /**
     * Stores the device as DeviceManager's current renderer before launching its install page, so
     * later code that reads that renderer sees this device.
     */
    fun checkAndPromptReceiverAppInstallation(device: RemoteRenderer) {
        Log.d(TAG, "checkAndPromptReceiverAppInstallation device name =${device.friendlyName}")
        DeviceManager.getInstance().renderer = device
        device.launchInstallationPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks that this instance has no LiveData source, which lets the next two-argument
        // constructor call register its observers.
        dialogShowing = (renderersLiveData == null)
        binding.whereIsMyTvContainer?.setOnClickListener(helpmenu.HelpMenuClickListener(2, this))
        // Adapters are attached at once over whatever the lists already hold, so the lists show
        // their current contents before any LiveData change.
        this.binding.rendererList.adapter = RendererListAdapter(this.renderers)
        (this.binding.rendererList.adapter as RendererListAdapter).listener = this
        binding.otherRendererList.adapter = RendererListAdapter(otherRenderers)
        (binding.otherRendererList.adapter as RendererListAdapter).listener = this

        // These observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again if the view is recreated.
        if (this.renderersLiveData != null) {
            this.renderersLiveData!!.observe(viewLifecycleOwner, Observer<ArrayList<RemoteRenderer>> { renderers ->
                this.renderers.clear()
                this.renderers.addAll(renderers)
                if (getActivity() != null) {
                    binding.rendererList.adapter = RendererListAdapter(this.renderers)
                    (binding.rendererList.adapter as RendererListAdapter).listener = this
                }
            })
        }

        if (this.otherRenderersLiveData != null) {
            this.otherRenderersLiveData!!.observe(viewLifecycleOwner, Observer<ArrayList<RemoteRenderer>> { otherRenderers ->
                this.otherRenderers.clear()
                this.otherRenderers.addAll(otherRenderers)
                if (getActivity() != null) {
                    binding.otherRendererList.adapter = RendererListAdapter(this.otherRenderers)
                    (binding.otherRendererList.adapter as RendererListAdapter).listener = this
                }
            })
        }


        // Both listeners receive this fragment; the refresh listener also gets the number 2.
        this.binding.cancelButton.setOnClickListener(helpmenu.HelpMenuItemClickListener(this))
        this.binding.refreshButton.setOnClickListener(
            app.browser.ActionClickListener(
                this, 2
            )
        )
    }

    /**
     * Replaces the activity's container with a new FaqFragment and adds it to the back stack under
     * the same tag, so Back returns to the previous content. With no activity it only logs.
     */
    fun showFaqFragment() {
        val fragment = FaqFragment()

        if (getActivity() == null) {
            MediaFileLogger.log(TAG, "activity null")
        } else {
            val fragmentManager: FragmentManager =
                (getActivity() as FragmentActivity).getSupportFragmentManager()
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.container, fragment, "FAQFragment")
            fragmentTransaction.addToBackStack("FAQFragment")
            fragmentTransaction.commit()
        }

    }

    override fun onDestroyView() {
        dialogShowing = false
        super.onDestroyView()
    }

    /**
     * Inflates the layout and builds the binding by hand. It fails fast when any listed view is
     * missing, and the root must be a LinearLayout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View = layoutInflater.inflate(R.layout.fragment_renderer_list, container, false)
        // Every view the layout must provide, in the order they are checked
        for (id in intArrayOf(
            R.id.header_container,
            R.id.other_rendererlist_recycleview,
            R.id.other_tv_container,
            R.id.progress_circular,
            R.id.refresh_button,
            R.id.renderer_list_cancel_button,
            R.id.rendererlist_recycleview,
            R.id.where_is_my_tv_container
        )) {
            // getResourceName turns the id into its resource name, so the exception names the view
            // that is missing.
            if (root.findViewById<View>(id) == null) {
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
        }
        // Only six of the checked views go into the binding; the header and other-TV containers
        // are checked but not kept.
        this.binding = RendererListBinding(
            root as LinearLayout, root.findViewById(R.id.other_rendererlist_recycleview),
            root.findViewById(R.id.progress_circular),
            root.findViewById(R.id.refresh_button),
            root.findViewById(R.id.renderer_list_cancel_button),
            root.findViewById(R.id.rendererlist_recycleview),
            root.findViewById(R.id.where_is_my_tv_container)
        )
        return root;
    }

    /**
     * Dismiss, cancel, stop, view destruction and destroy all clear the flag, so it stays true
     * only while a no-source instance is still showing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dialogShowing = false
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        dialogShowing = false
        super.onDestroy()
    }

    override fun onCancel(dialog: DialogInterface) {
        dialogShowing = false
        super.onCancel(dialog)
    }

    override fun onStop() {
        dialogShowing = false
        super.onStop()
    }
}
