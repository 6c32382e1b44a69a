/*
 * Presentable factory for locks. The base factory supplies the application and default params, and
 * newPresentable makes each LockPresentable.
 */
package com.lorvirio.alarmmobile.android.feature.locks.util

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.util.BasePresentableFactory

/** Builds the locks' presentables for the selected customer. */
class LockPresentableFactory(alarmApplication: AlarmApplication, defaultParams: PresentableParams)
    : BasePresentableFactory<LockItem, LockPresentable>(alarmApplication, defaultParams) {

    /**
     * Each presentable gets the customer selected at creation time and the application's polling
     * manager. Both are read from the application on every call rather than fixed at construction.
     */
    override fun newPresentable(item: LockItem, params: PresentableParams): LockPresentable =
        LockPresentable(mAlarmApplication.selectedCustomerId, mAlarmApplication.uberPollingManager, item, params)
}
