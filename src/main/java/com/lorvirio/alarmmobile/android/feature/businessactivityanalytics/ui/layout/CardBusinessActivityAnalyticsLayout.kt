/*
 * Renders the analytics card from the cached GetBaaDashboardCardDataResponse.
 * ruleGroupPresentables turns each cached group into a presentable, and showRuleGroups, handed to
 * DeviceRowsCardLayout, fills the rows from them. doRefreshCard then adds a click listener to each
 * row that opens that group's dialog, and baaResources supplies the color and status text for each
 * rule state. Rows and listeners line up by index because both walk the same cached list in the
 * same order.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.layout

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservice.GetBaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsCardLayout
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.BusinessActivityAnalyticsPresentable
import com.lorvirio.alarmmobile.android.util.factory.BusinessActivityAnalyticsPresentableFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The business activity analytics card: one row per rule group (its first rule: name, value and
 * how it compares with the usual); a tap opens the group's dialog.
 */
@SuppressLint("ViewConstructor")
class CardBusinessActivityAnalyticsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: BusinessActivityAnalyticsDashboardCard
) : DeviceRowsCardLayout<BusinessActivityAnalyticsDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard, R.id.baa_groups_list, ::showRuleGroups
) {

    override val contentLayoutResource: Int = R.layout.card_baa_layout

    override val metricId: String = "BusinessActivityAnalytics"

    override fun doRefreshCard() {
        // super runs first, and the click listeners are attached to the rows that exist after it
        // returns.
        super.doRefreshCard()
        // If there is no content view yet, or no list in it, no listeners are attached on this
        // refresh.
        val rows = content?.findViewById<LinearLayout>(R.id.baa_groups_list) ?: return
        // Presentable i comes from cached group i, the same group that showRuleGroups put in row
        // i.
        ruleGroupPresentables(alarmApplication).forEachIndexed { index, presentable ->
            rows.getChildAt(index).setOnClickListener { showFragmentDialog(presentable.getDialogFragment(0, metricId)!!) }
        }
    }
}

/** The tiles of the cached rule groups, in the order the server sent them. */
internal fun ruleGroupPresentables(alarmApplication: AlarmApplication): List<BusinessActivityAnalyticsPresentable> {
    // Each call builds a new factory and resource set; baaResources resolves its colors and
    // strings from the application context.
    val factory = BusinessActivityAnalyticsPresentableFactory(alarmApplication, PresentableParams(true, baaResources(alarmApplication.context)))
    // With no cached reply the list is empty, so there are no rows and no listeners.
    return alarmApplication.getCachedResponse(GetBaaDashboardCardDataResponse::class.java)?.baaCardGroups.orEmpty().map { factory.newPresentable(it) }
}

/** Fills [container] with a row for each cached rule group. */
internal fun showRuleGroups(container: LinearLayout, alarmApplication: AlarmApplication) {
    // Old rows are cleared first so that a refresh does not stack a second set of rows on top.
    container.removeAllViews()
    ruleGroupPresentables(alarmApplication).forEach {
        // trim drops the joining space when one side is empty: a value of "" and a status of
        // "Normal" give "Normal".
        container.addDeviceRow(it.icon, it.deviceStatusColor, it.deviceDescription, "${it.getValue(container.context)} ${it.deviceStatusDescription}".trim())
    }
}

/** A rule's states: not reporting (-1), under (0), within (1) or over (2) its usual range. */
private fun baaResources(context: Context): BaseResourcesCollection<ResTuple> = object : BaseResourcesCollection<ResTuple>() {
    init {
        listOf(
            -1 to (R.color.baa_not_reporting to R.string.baa_not_reporting),
            0 to (R.color.baa_under to R.string.baa_under),
            1 to (R.color.baa_normal to R.string.baa_normal),
            2 to (R.color.baa_over to R.string.baa_over)
        ).forEach { (state, res) ->
            val color = context.getColor(res.first)
            // Each entry is keyed by its state number. The same glyph fills both glyph slots, and
            // the one color fills both color slots of the tuple.
            putResTuple(state, ResTuple(GlyphConstants.ENTERPRISE_GROUP, GlyphConstants.ENTERPRISE_GROUP, color, context.getString(res.second), color))
        }
    }
}
