/*
 * Presents one business activity analytics card group as a dashboard tile, showing data from the
 * group's first rule card. The status is derived from the card's reporting state and deviation
 * checks. It then selects a resource tuple for the icon, colors and status text. Opening the tile
 * shows a dialog for the group, while the feature screen opens at the rule and index set on the
 * two public fields.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import android.content.Context
import android.text.format.DateUtils
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.extension.isDeviationOver
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.extension.isDeviationUnder
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.extension.isFirstWeek
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.fragment.BusinessActivityAnalyticsDialogFragment
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.fragment.BusinessActivityAnalyticsFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.presentable.BaseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment

/**
 * The group must contain at least one card, since first() throws on an empty list.
 */
class BusinessActivityAnalyticsPresentable(
    position: Int,
    group: BaaCardGroup,
    params: PresentableParams
) : BaseDevicePresentable<BaaRuleCard, BaseResourcesCollection<*>, Int>(
    group.cards.first(),
    params.resources,
    position,
    params.isClickable,
    params.onClickBehavior,
    params.onLongClickBehavior,
    params.onDialogFinishedBehavior,
    params.isEditable
),
    TilePresentableWithFragment {

    /**
     * The tile's ID is the group's ID, not the first card's, so the dialog is opened for the whole
     * group.
     */
    private val itemId: Int = group.id

    override fun getId(): Int = itemId

    override fun getPresentableType(): Int = PRESENTABLE_TYPE_BUSINESS_ACTIVITY_ANALYTICS

    override fun isDevicePolling(): Boolean = false

    override fun getIcon(): Int = tuple.icon

    override fun getIconHd(): Int = tuple.iconHd

    override fun getDeviceStatusColor(): Int = tuple.color

    override fun getDeviceStatusColorHd(): Int = tuple.colorHd

    override fun getDeviceDescription(): CharSequence = mItem.title

    override fun getDeviceStatusDescription(): CharSequence = when {
        // No status text is shown in the card's first week; icon and color still follow the
        // status.
        mItem.isFirstWeek() -> ""
        else -> tuple.str
    }

    /**
     * Rule to select when opening the feature screen fragment
     */
    var selectedRuleIdentifier: BaaCardGroupIdentifier? = null

    /**
     * Position to select when opening the feature screen fragment
     */
    var selectedRuleIndex: Int = 0

    /**
     * Always passes the fixed dialog request code together with the dashboard fragment's class
     * name as the parent.
     */
    override fun getDialogFragment(requestCode: Int, viewMetricLocation: String): DialogFragment? {
        val parentFragmentName = AdtDashboardFragment::class.java.name
        return BusinessActivityAnalyticsDialogFragment.newInstance(itemId, parentFragmentName, DIALOG_REQUEST_CODE, viewMetricLocation)
    }

    override fun getFeatureScreenFragment(): AlarmFragment? {
        return BusinessActivityAnalyticsFragment.newInstance(selectedRuleIdentifier, selectedRuleIndex)
    }

    /**
     * A card that isn't reporting is undetermined regardless of its deviations; the "over" check
     * is tested before the "under" one.
     */
    override fun getDeviceStatus(): Int = when {
        !mItem.isReporting -> DEVICE_STATUS_UNDETERMINED
        mItem.isDeviationOver() -> DEVICE_STATUS_OVER
        mItem.isDeviationUnder() -> DEVICE_STATUS_UNDER
        else -> DEVICE_STATUS_NORMAL
    }

    /**
     * Recomputed on every access, so icon, colors and text always follow the current status.
     */
    private val tuple: ResTuple
        get() = mResources.getResTuple(deviceStatus)

    fun getValue(context: Context): String = when {
        // Only a reporting queue-wait-time card is formatted as a duration; other chart types show
        // the raw number.
        BaaRuleChartType.fromInt(mItem.chartType) == BaaRuleChartType.QUEUE_WAIT_TIME && mItem.isReporting -> {
            // A missing value counts as 0 seconds.
            val seconds = mItem.currentValue ?: 0
            when {
                // For example, 45 seconds uses the seconds string, while 125 seconds is formatted
                // as 02:05.
                seconds < SECONDS_IN_MINUTE -> {
                    context.getString(R.string.baa_queue_monitoring_seconds, seconds)
                }
                else -> {
                    DateUtils.formatElapsedTime(seconds.toLong())
                }
            }
        }
        // Non-queue charts, and queue charts that aren't reporting, show the plain number, or an
        // empty string when there is no value.
        mItem.currentValue != null -> {
            mItem.currentValue.toString()
        }
        else -> ""
    }

    companion object {
        private const val PRESENTABLE_TYPE_BUSINESS_ACTIVITY_ANALYTICS = 9
        private const val DIALOG_REQUEST_CODE = 10
        private const val SECONDS_IN_MINUTE = 60
        private const val DEVICE_STATUS_UNDETERMINED = -1
        private const val DEVICE_STATUS_UNDER = 0
        private const val DEVICE_STATUS_NORMAL = 1
        private const val DEVICE_STATUS_OVER = 2
    }
}
