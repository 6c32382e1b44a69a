package com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view

import android.view.View

/**
 * One page of a card's pager, showing an item of type [T].
 */
interface CardPagerPage<T> {
    fun getPage(): View

    /**
     * Redraws the page from the item it shows.
     */
    fun refresh()

    /**
     * Shows [item] instead.
     */
    fun refresh(item: T)
}
