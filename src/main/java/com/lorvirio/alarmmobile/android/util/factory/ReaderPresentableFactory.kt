/*
 * Makes one reader presentable per access control item, reading the selected customer and polling
 * manager from the application each time one is built.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.util.BasePresentableFactory

/** Builds the access control doors' presentables for the selected customer. */
class ReaderPresentableFactory(alarmApplication: AlarmApplication, defaultParams: PresentableParams)
    : BasePresentableFactory<ReaderItem, ReaderPresentable>(alarmApplication, defaultParams) {

    /**
     * The params are passed whole rather than split into fields, as the partition factory does.
     */
    override fun newPresentable(item: ReaderItem, params: PresentableParams): ReaderPresentable =
        ReaderPresentable(mAlarmApplication.selectedCustomerId, mAlarmApplication.uberPollingManager, item, params)
}
