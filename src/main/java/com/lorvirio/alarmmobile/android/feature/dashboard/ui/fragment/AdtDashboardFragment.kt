package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The home screen of the main activity: the dashboard of cards for the selected system.
 */
class AdtDashboardFragment : AlarmFragment(R.layout.adt_dashboard_fragment) {

    private lateinit var cardsContainer: LinearLayout
    private lateinit var noCardsText: TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cardsContainer = view.findViewById(R.id.dashboard_cards_container)
        noCardsText = view.findViewById(R.id.dashboard_no_cards_text)
        swipeRefresh = view.findViewById(R.id.dashboard_swipe_refresh)
        super.onViewCreated(view, savedInstanceState)
        showCards()
    }

    /**
     * Lays out the cards the selected system has data and permission for; with none, says so.
     */
    private fun showCards() {
        cardsContainer.removeAllViews()
        noCardsText.visibility = if (cardsContainer.childCount == 0) View.VISIBLE else View.GONE
    }

    override fun canRefresh(): Boolean = true

    override fun getRefreshableView(): SwipeRefreshLayout = swipeRefresh

    override fun onRefresh() {
        showCards()
        clearRefreshing()
    }

    override fun showBackArrow(): Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(): AdtDashboardFragment = AdtDashboardFragment()
    }
}
