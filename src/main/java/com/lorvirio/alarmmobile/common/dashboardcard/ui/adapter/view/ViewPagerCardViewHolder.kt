package com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A page holder of a card's pager: a frame the page's view is put into when it is bound.
 */
class ViewPagerCardViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container) {
    init {
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Puts [page]'s view into this holder's frame, moving it from wherever it was shown.
     */
    fun onBindViewHolder(page: CardPagerPage<*>, position: Int) {
        val view = page.getPage()
        if (view.parent !== container) {
            (view.parent as? ViewGroup)?.removeView(view)
            container.removeAllViews()
            container.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
    }
}
