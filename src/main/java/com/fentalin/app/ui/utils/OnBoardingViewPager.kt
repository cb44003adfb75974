/*
 * A ViewPager that never intercepts touches and consumes every touch it receives without passing
 * it to the pager. Swipes therefore never change the page, and pages change only from code.
 */
package com.fentalin.app.ui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class OnBoardingViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    return false
  }

  @SuppressLint("ClickableViewAccessibility") override fun onTouchEvent(ev: MotionEvent?): Boolean {
    return true
  }

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    return super.dispatchTouchEvent(ev)
  }
}
