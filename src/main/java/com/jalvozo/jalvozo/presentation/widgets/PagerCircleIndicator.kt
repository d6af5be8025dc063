/*
 * Shows a "current/total" label and a row of dots for a ViewPager. Each constructor inflates the
 * layout and builds three placeholder dots. bindViewPager then rebuilds the dots to match the
 * adapter's page count and writes the label. It also registers a listener that, on each page
 * change, refreshes the label and fades the previous dot out and the new one in. lastPage is the
 * state that links one page change to the next.
 */
package com.jalvozo.jalvozo.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.utils.dp
import com.jalvozo.jalvozo.utils.inflate
import kotlinx.android.synthetic.main.view_pager_indicator.view.*

class PagerCircleIndicator : ConstraintLayout {

    // Index of the dot last set to full alpha; updateSelectedDot fades this dot out before
    // recording the new position.
    private var lastPage: Int = 0
    private val disabledAlpha = 0.2f
    private val selectedAlpha = 1.0f
    private val animDuration = 300L

    constructor(context: Context) : super(context) {
        inflate(R.layout.view_pager_indicator, true)
        initDots(3)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflate(R.layout.view_pager_indicator, true)
        initDots(3)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        inflate(R.layout.view_pager_indicator, true)
        initDots(3)
    }

    fun bindViewPager(viewPager: ViewPager) {
        updateSelectedText(viewPager)
        // With no adapter this gives zero dots; otherwise one dot per page, with the first one
        // drawn as selected.
        initDots(viewPager.adapter?.count ?: 0)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateSelectedText(viewPager)
                updateSelectedDot(position)
            }
        })
    }

    private fun initDots(amount: Int) {
        // Old dots are removed first, so calling this again replaces the row instead of adding to
        // it.
        pagerDots.removeAllViews()
        for (i in 0 until amount) {
            val dot = View(context)
            // Each dot is 12dp square with 3dp margins on every side, so it takes up 18dp along
            // the row.
            val margin = dp(3f)
            dot.layoutParams = ViewGroup.MarginLayoutParams(dp(12f), dp(12f)).apply {
                setMargins(margin, margin, margin, margin)
            }
            dot.setBackgroundResource(R.drawable.bg_main_circle)
            dot.alpha = if (i == 0) selectedAlpha else disabledAlpha
            dot.background.setTint(ContextCompat.getColor(context, R.color.main))
            pagerDots.addView(dot)
        }
    }

    private fun updateSelectedText(viewPager: ViewPager) {
        // Shown 1-based: currentItem 2 in a five-page adapter reads "3/5".
        pagerTitle.text = "${(viewPager.currentItem + 1)}/${viewPager.adapter?.count ?: 0}"
    }

    private fun updateSelectedDot(position: Int) {
        // If position equals lastPage, both animations target the same dot, and the call to
        // selectedAlpha is issued last.
        pagerDots.getChildAt(lastPage).animate().alpha(disabledAlpha).setDuration(animDuration).start()
        pagerDots.getChildAt(position).animate().alpha(selectedAlpha).setDuration(animDuration).start()
        lastPage = position
    }
}
