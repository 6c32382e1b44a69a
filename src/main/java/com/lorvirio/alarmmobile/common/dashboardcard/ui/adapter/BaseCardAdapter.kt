package com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.ViewPagerCardViewHolder

/**
 * Pager adapter of a dashboard card: one page per item, each made once by [createPageForItem] and
 * kept, so a page keeps its state while the card is shown.
 */
abstract class BaseCardAdapter<T>(items: List<T>) : androidx.recyclerview.widget.RecyclerView.Adapter<ViewPagerCardViewHolder>() {

    var items: List<T> = items

    protected val pages = mutableMapOf<Int, CardPagerPage<T>>()

    abstract fun createPageForItem(context: Context, item: T): CardPagerPage<T>

    /**
     * The page at [position], made on first use.
     */
    fun getPageForItem(context: Context, position: Int): CardPagerPage<T> =
        pages.getOrPut(position) { createPageForItem(context, items[position]) }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerCardViewHolder =
        ViewPagerCardViewHolder(FrameLayout(parent.context))

    override fun onBindViewHolder(holder: ViewPagerCardViewHolder, position: Int) {
        val page = getPageForItem(holder.itemView.context, position)
        page.refresh(items[position])
        holder.onBindViewHolder(page, position)
    }

    /**
     * Redraws every page made so far.
     */
    fun refreshPages() {
        pages.values.forEach { it.refresh() }
    }

    /**
     * Shows [newItems] (as many as before) on the pages made so far.
     */
    fun refreshPages(newItems: List<T>) {
        items = newItems
        pages.forEach { (position, page) -> newItems.getOrNull(position)?.let { page.refresh(it) } }
    }
}
