/*
 * Builds one FogShieldDeviceGroupPresentable for each fog shield device group that
 * BasePresentableFactory hands it.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.ui.presentable

import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.util.BasePresentableFactory

class FogShieldPresentableFactory(
    private val alarmApplication: AlarmApplication,
    private val params: PresentableParams
) : BasePresentableFactory<FogShieldDeviceGroup, FogShieldDeviceGroupPresentable>(
    alarmApplication,
    params
) {

    /**
     * The customer id and polling manager are read from the application each time a presentable is
     * created. The params passed to this call are used, not the constructor's.
     */
    override fun newPresentable(
        item: FogShieldDeviceGroup,
        params: PresentableParams
    ): FogShieldDeviceGroupPresentable {
        return FogShieldDeviceGroupPresentable(
            mAlarmApplication.selectedCustomerId,
            mAlarmApplication.uberPollingManager,
            item,
            params
        )
    }
}
