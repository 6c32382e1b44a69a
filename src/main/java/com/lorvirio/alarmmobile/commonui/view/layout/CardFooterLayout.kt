/*
 * Builds a card footer in code: an optional divider line, a row of equal-width tab headers, and a
 * frame that holds the open tab's content. setUpWithFooters moves each CardFooter's header into
 * the row and wires its taps. showTab swaps in the content and marks the matching header selected.
 * When a listener is set, its getSelectedTab decides whether a tapped tab was open, so the card's
 * own record takes precedence over openTab.
 */
package com.lorvirio.alarmmobile.commonui.view.layout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.commonui.view.card.CardFooter

/**
 * The footer of a dashboard card: a row of tab headers, one per [CardFooter], and below it the
 * content of the open tab. Tapping a tab's header opens it, and tapping the open tab closes it. The
 * open tab is remembered by the card through [footerTabClickListener]; -1 means none is open.
 */
class CardFooterLayout(context: Context, showTopDivider: Boolean) : LinearLayout(context) {

    interface FooterTabClickListener {
        fun onTabClick(tab: Int)

        fun getSelectedTab(): Int
    }

    val footerHeaderLayout: LinearLayout = LinearLayout(context).apply { orientation = HORIZONTAL }
    private val contentLayout = FrameLayout(context)
    private var footers: List<CardFooter> = emptyList()
    private var openTab = NO_TAB

    var footerTabClickListener: FooterTabClickListener? = null

    init {
        orientation = VERTICAL
        if (showTopDivider) {
            // The height is the density cut to whole pixels and at least 1, e.g. 2.625 gives 2 px
            // and 0.75 gives 1 px.
            addView(View(context).apply { setBackgroundColor(context.getColor(com.lorvirio.alarmmobile.commonui.R.color.ds_ui_divider)) },
                LayoutParams(LayoutParams.MATCH_PARENT, resources.displayMetrics.density.toInt().coerceAtLeast(1)))
        }
        addView(footerHeaderLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(contentLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setUpWithFooter(footer: CardFooter, selectedTab: Int) = setUpWithFooters(listOf(footer), selectedTab)

    /**
     * Shows [cardFooters]' headers, opening the tab [selectedTab] (none for -1).
     */
    fun setUpWithFooters(cardFooters: List<CardFooter>, selectedTab: Int) {
        footers = cardFooters
        footerHeaderLayout.removeAllViews()
        cardFooters.forEachIndexed { index, footer ->
            (footer.header.parent as? ViewGroup)?.removeView(footer.header)
            footerHeaderLayout.addView(footer.header, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            footer.header.setOnClickListener { onHeaderClicked(index) }
        }
        // An out-of-range selection, e.g. 2 with two footers, opens no tab.
        showTab(if (selectedTab in cardFooters.indices) selectedTab else NO_TAB)
    }

    private fun onHeaderClicked(tab: Int) {
        val wasOpen = (footerTabClickListener?.getSelectedTab() ?: openTab) == tab
        footerTabClickListener?.onTabClick(tab)
        // The listener is told first. Then the tab opens, or it closes if it was already open.
        showTab(if (wasOpen) NO_TAB else tab)
    }

    private fun showTab(tab: Int) {
        openTab = tab
        contentLayout.removeAllViews()
        footers.forEachIndexed { index, footer -> footer.header.isSelected = index == tab }
        // getOrNull gives null for NO_TAB, so no content is added, and a tab with null content
        // shows only its selected header.
        footers.getOrNull(tab)?.content?.let { content ->
            (content.parent as? ViewGroup)?.removeView(content)
            contentLayout.addView(content)
        }
        // The frame is hidden when it has no child, so a closed footer takes no height below the
        // headers.
        contentLayout.visibility = if (contentLayout.childCount > 0) View.VISIBLE else View.GONE
    }

    fun showFooter() {
        visibility = View.VISIBLE
    }

    fun hideFooter() {
        visibility = View.GONE
    }

    private companion object {
        const val NO_TAB = -1
    }
}
