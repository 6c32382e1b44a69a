/*
 * Builds a DeviceControlsLightPresentable for a light item, handing it the application's
 * uberPollingManager and context together with the item and the params given to newPresentable.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable.DeviceControlsLightPresentable
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.util.BasePresentableFactory

class DeviceControlsLightPresentableFactory(alarmApplication: AlarmApplication,
                                            params: PresentableParams)
    : BasePresentableFactory<LightItem, DeviceControlsLightPresentable>(alarmApplication, params) {

    /**
     * The customer id comes from the item, not from the application's selected customer.
     */
    override fun newPresentable(item: LightItem, params: PresentableParams): DeviceControlsLightPresentable {
        return DeviceControlsLightPresentable(item.customerId, mAlarmApplication.uberPollingManager, item, mAlarmApplication.context, params)
    }
}
