/*
 * Dashboard card for locks, built on DeviceRowsCardLayout with the locks list container and
 * showLocks handed to the base class. On each refresh the base refresh runs first. Then, if a
 * cached locks list exists, row taps are wired to open a LockActionSheetPresenter at the tapped
 * index. showLocks rebuilds the container from the same cached response through the lock
 * presentable list creator.
 */
package com.lorvirio.alarmmobile.android.feature.locks.ui.fragment

import android.annotation.SuppressLint
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsCardLayout
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.locks.actionsheet.LockActionSheetPresenter
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The locks card: each lock of the system with its state. Tapping a lock's row opens the lock sheet
 * on that lock.
 */
@SuppressLint("ViewConstructor")
class CardLocksLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: LocksDashboardCard
) : DeviceRowsCardLayout<LocksDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard, R.id.locks_list, ::showLocks
) {

    override val contentLayoutResource: Int = R.layout.card_locks_layout

    override val metricId: String = "Locks"

    override fun doRefreshCard() {
        super.doRefreshCard()
        // With no cached locks response the tap handler is not set up, and the rows stay as the
        // base refresh left them.
        val locks = alarmApplication.getCachedResponse(GetLocksListResponse::class.java)?.locksList ?: return
        // Each tap builds a new presenter over a fresh copy of the locks list read at this
        // refresh, with the tapped row's index.
        openSheetOnRowTap { index ->
            LockActionSheetPresenter(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), ArrayList(locks), index, false)
        }
    }
}

/**
 * Fills [container] with one row for each lock of the cached list: icon, name and state, from the
 * lock resources.
 */
internal fun showLocks(container: LinearLayout, alarmApplication: AlarmApplication) {
    // Views are cleared first, so a repeat call replaces the rows instead of appending to them.
    // With no cached response the container is left empty.
    container.removeAllViews()
    val locks = alarmApplication.getCachedResponse(GetLocksListResponse::class.java)?.locksList ?: return
    PresentableFactoryUtils.getLockPresentableListCreator(alarmApplication, false)
        .createPresentableList(locks)
        .forEach { lock ->
            container.addDeviceRow(
                lock.icon, lock.deviceStatusColor, lock.deviceDescription,
                lock.deviceStatusDescription, lock.deviceStatusDescriptionColor
            )
        }
}
