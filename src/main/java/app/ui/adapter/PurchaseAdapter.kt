/*
 * Shows purchase options as RecyclerView rows, one per PurchaseItem, keyed by its sku. Each row
 * first shows local string resources. The title and amount are then replaced by values from
 * PurchaseViewModel flows, which are turned into LiveData and observed with the fragment as
 * lifecycle owner. Clicking a row stores its sku as selectedSku and rebinds every row so that only
 * the matching row is marked selected, then tells the listener. The fragment, view model and list
 * are lateinit, so they must be set, normally by the secondary constructor, before any bind runs.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import app.home.PurchaseItem
import com.fentalin.samsung.R
import purchase.PurchaseViewModel

class PurchaseAdapter () : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val tag = "PurchaseAdapter"
    lateinit var purchaseFragment : Fragment
    lateinit var purchaseViewModel: PurchaseViewModel
    /**
     * Compared with each row's sku during bind to set the selected state; only a row click changes
     * it.
     */
    var selectedSku : String = ""
    var listener: OnSkuSelectedListener? = null
    lateinit var mList: List<PurchaseItem>

    constructor(purchaseFragment : Fragment, items: ArrayList<PurchaseItem>, purchaseViewModel: PurchaseViewModel) : this() {
        this.purchaseFragment = purchaseFragment
        this.mList = items
        this.purchaseViewModel = purchaseViewModel
    }

    interface OnSkuSelectedListener {
        fun onSkuSelected(sku: String)
    }

    inner class PurchaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView : TextView = itemView.findViewById<TextView>(R.id.title)
        val subtitleView : TextView = itemView.findViewById<TextView>(R.id.subtitle)
        val amountView : TextView = itemView.findViewById<TextView>(R.id.amount)
        fun bind(position: Int) {
            val item : PurchaseItem = mList[position]
            val sku : String = item.sku
            val titleData : LiveData<String> = purchaseViewModel.getTitle(sku).asLiveData()
            // The subtitle data is created but not observed; the subtitle text is set below.
            val subtitleData : LiveData<String> = purchaseViewModel.getSubtitle(sku).asLiveData()
            val amountData : LiveData<String> = purchaseViewModel.getAmount(sku).asLiveData()

            // Sets fallback title text shown until titleData emits. For example, "mfsamspro002nt"
            // first shows R.string.yearly. Any sku not listed falls back to the monthly title.
            titleView.setText(
                    when (sku) {
                        "mfsamspro001nt" -> R.string.monthly
                        "mfsamspro002nt" -> R.string.yearly
                        "mfsamspro003" -> R.string.lifetime
                        else -> R.string.monthly
                    }
            )
            // When the view model emits a title, it overwrites the fallback text. The observer
            // stays tied to the fragment's lifecycle, not to this holder.
            titleData.observe(purchaseFragment, Observer { title: String -> titleView.text = title })

            // The subtitle comes only from these resources. "mfsamspro002nt" reuses the yearly
            // title string here.
            subtitleView.setText(
                    when (sku) {
                        "mfsamspro001nt" -> R.string.renewed_monthly
                        "mfsamspro002nt" -> R.string.yearly
                        "mfsamspro003" -> R.string.no_more_purchases
                        else -> R.string.renewed_monthly
                    }
            )

            amountData.observe(purchaseFragment, Observer { amount: String -> amountView.text = amount })

            itemView.isSelected = sku == selectedSku
            // selectedSku is set before the range is rebound, so every rebind compares against the
            // new value. That clears the old row's selection and marks this row.
            itemView.setOnClickListener { _: View? ->
                selectedSku = sku
                notifyItemRangeChanged(0, mList.size)
                listener?.onSkuSelected(sku)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_purchaselist, parent, false)
        return PurchaseViewHolder(view)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       // The cast holds because onCreateViewHolder only ever creates PurchaseViewHolder.
       holder as PurchaseViewHolder
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

}
