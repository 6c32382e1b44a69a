/*
 * Builds a GatePresentable for a gate item from the application's selected customer id and
 * uberPollingManager, the item and the params given to newPresentable.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GatePresentable
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.GateMultiStateItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.util.BasePresentableFactory

class GatePresentableFactory(alarmApplication: AlarmApplication, defaultParams: PresentableParams)
    : BasePresentableFactory<GateMultiStateItem, GatePresentable>(alarmApplication, defaultParams) {

    /**
     * The params passed in here, not the defaultParams given to the constructor, go to the
     * presentable.
     */
    override fun newPresentable(item: GateMultiStateItem, params: PresentableParams): GatePresentable {
        return GatePresentable(mAlarmApplication.selectedCustomerId, mAlarmApplication.uberPollingManager, item, params)
    }
}
