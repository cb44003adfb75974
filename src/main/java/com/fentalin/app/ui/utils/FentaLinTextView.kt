/*
 * A text view that sets the regular font resource as its typeface in each constructor. Any
 * exception raised while loading the font is swallowed, so the view keeps its default typeface.
 */
package com.fentalin.app.ui.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.fentalin.samsung.R

class FentaLinTextView : AppCompatTextView {
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
    try {
      val customTypeFace = ResourcesCompat.getFont(context, R.font.roboto_regular)
      this.typeface = customTypeFace
    } catch (t: Exception) {}

    try {
      val customTypeFace = ResourcesCompat.getFont(context, R.font.roboto_regular)
      this.typeface = customTypeFace
    } catch (t: Exception) {}
  }

  /**
   * Passes a null AttributeSet, so no XML attributes or style apply.
   */
  constructor(context: Context) : super(context, null) {
    try {
      val customTypeFace = ResourcesCompat.getFont(context, R.font.roboto_regular)
      this.typeface = customTypeFace
    } catch (t: Exception) {}
  }
}
