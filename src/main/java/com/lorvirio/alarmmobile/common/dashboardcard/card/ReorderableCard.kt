package com.lorvirio.alarmmobile.common.dashboardcard.card

import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * A card the user may move on the dashboard and pin as a tile. [getCardTypeEnum] is the card's
 * number in the dashboard card settings; a card loads incrementally when
 * [dashboardFeatureManager] enables its number.
 */
abstract class ReorderableCard(
    private val dashboardFeatureManager: IncrementalDashboardFeatureManager? = null
) : DashboardCard() {

    abstract fun getCardTypeEnum(): Int

    /**
     * The glyph of the card's tile; -1 for a card that cannot be a tile.
     */
    @DrawableRes
    abstract fun getCardTileIcon(): Int

    /** Which cards load incrementally; null when none is told apart. */
    val dashboardToggles: IncrementalDashboardFeatureManager?
        get() = dashboardFeatureManager

    /** Debug: the card's own load asks the server for an error. */
    var forceServerFailure: Boolean = false

    override val supportsIncrementalLoad: Boolean
        get() = dashboardFeatureManager?.isEnabled(getCardTypeEnum()) == true

    /**
     * A card has data when its cached response says it holds some for a card.
     */
    override fun <T : BaseResponse> cardHasData(alarmApplication: AlarmApplication, cachedResponse: T?): Boolean =
        (cachedResponse as? DashboardCardResponse)?.hasDashboardCardData() == true
}
