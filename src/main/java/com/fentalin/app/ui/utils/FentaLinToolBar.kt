/*
 * A toolbar frame that inflates its own layout binding when constructed and configures its back,
 * go-pro and cast buttons from XML attributes. Each button click is forwarded to a single
 * ToolBarListener, and clicks made before a listener is set are dropped. The host can change the
 * title, the back icon and the cast selection afterwards. Any exception during setup is only
 * printed.
 */
package com.fentalin.app.ui.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.AppToolbarBinding
import com.fentalin.samsung.R

/**
 * Toolbar view used for navigation.
 */
class FentaLinToolBar(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs, defaultStyle) {

    lateinit var binding : AppToolbarBinding

    private var showBackButton: Boolean = true
    private var showGoProButton : Boolean = true
    private var showCastButton : Boolean = true

    @JvmField var toolBarListener: ToolBarListener? = null

    fun setBackButton(image: Drawable) {
        binding.backButtonIcon.setImageDrawable(image)
    }

    /**
     * This selected state is the value the cast click handler reports to the listener.
     */
    fun setSelectCastButton(selected: Boolean) {
        binding.castButton?.setSelected(selected)
    }

    fun setTitle(title: String) {
        binding.titleText?.text = title
    }

    fun setToolBarListener(toolBarListener: ToolBarListener) {
        this.toolBarListener = toolBarListener
    }

    fun setTitle(title: Int) {
        binding.titleText?.setText(title)
    }

    init {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        try {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = AppToolbarBinding.inflate(inflater, this)

            // The back button still calls onBackClicked when the crown icon is shown in its place,
            // so the listener decides what the press means.
            binding.backButton?.setOnClickListener {
                toolBarListener?.onBackClicked()
            }

            // The listener gets the button's state, which follows the selected TV: not selected
            // asks for the device list, selected for the connected dialog.
            binding.castButton?.setOnClickListener {
                toolBarListener?.onCastSelectChanged(binding.castButton.isSelected)
            }

            // Clicks on forumButton are reported as onGoProClicked.
            binding.forumButton?.setOnClickListener {
                toolBarListener?.onGoProClicked()
            }

            // Without attributes, the buttons keep the layout's own icon, title and visibility.
            if (attrs != null) {
                val attributes = context.obtainStyledAttributes(attrs, R.styleable.AirBeamToolBar)
                val title = attributes.getString(R.styleable.AirBeamToolBar_toolbarTitle)

                // Each flag defaults to true when its attribute is absent.
                showBackButton = attributes.getBoolean(R.styleable.AirBeamToolBar_toolbarShowBack, true)
                showGoProButton = attributes.getBoolean(R.styleable.AirBeamToolBar_toolbarShowGoPro, true)
                showCastButton = attributes.getBoolean(R.styleable.AirBeamToolBar_toolbarShowCast, true)

                // When back is hidden, the same slot shows the crown icon with a go-pro content
                // description instead.
                binding.backButtonIcon.setImageResource(if (showBackButton) R.drawable.back_arrow else R.drawable.appbar_crown)
                binding.backButtonIcon.contentDescription = if (showBackButton) resources.getString(R.string.back) else resources.getString(R.string.go_pro)
                binding.forumButton.visibility = if (showGoProButton) View.VISIBLE else View.GONE
                binding.castButton?.visibility = if (showCastButton) View.VISIBLE else View.GONE

                // A missing title attribute gives null, which clears the title text.
                binding.titleText.text = title

                // Hands the TypedArray back for reuse, so it must come after the last attribute
                // read.
                attributes.recycle()
            }
         } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun isCastSelected(): Boolean {
        return binding.castButton?.isSelected as Boolean
    }

    interface ToolBarListener {
        fun onBackClicked()
        fun onCastSelectChanged(isSelected: Boolean)
        fun onGoProClicked()
    }

    companion object {
        /**
         * Zero means no default style attribute is applied.
         */
        const val defaultStyle = 0
    }

}
