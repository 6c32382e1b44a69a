package com.lorvirio.alarmmobile.commonui.view.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The page dots under a card's pager: one tab per page, the current one selected. Hidden for a
 * single page.
 */
class TabMediatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabLayout(context, attrs) {
    private var mediator: TabLayoutMediator? = null

    fun setUpWithViewPager(viewPager: ViewPager2) {
        mediator?.detach()
        mediator = TabLayoutMediator(this, viewPager) { tab, position ->
            tab.contentDescription = (position + 1).toString()
        }.also { it.attach() }
        visibility = if ((viewPager.adapter?.itemCount ?: 0) > 1) View.VISIBLE else View.GONE
    }
}
