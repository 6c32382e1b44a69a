/*
 * Builds the card map once, on the first lookup, from the dashboard cards that
 * DashboardFragmentUtils returns, and answers every later lookup from that map.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.util

import com.lorvirio.alarmmobile.android.util.DashboardFragmentUtils
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

/**
 * One instance of each reorderable dashboard card, made the first time a card is asked for.
 */
object DashboardCardCacheImpl : DashboardCardCache {

    private val cards: Map<Int, ReorderableCard> by lazy {
        // Cards that are not ReorderableCard are dropped; if two cards share a card type,
        // associateBy keeps the last one.
        DashboardFragmentUtils.getDashboardCards(
            AppInstanceHolder().appInstance,
            IncrementalDashboardFeatureManagerImpl,
            MultiSystemAccessManager()
        ).filterIsInstance<ReorderableCard>().associateBy { it.getCardTypeEnum() }
    }

    /**
     * Null for a type that has no card in the map.
     */
    override fun getDashboardCardFragment(cardType: Int): ReorderableCard? = cards[cardType]
}
