/*
 * Builds a DeviceControlsGaragePresentable for a garage door item, handing it the application's
 * uberPollingManager together with the item and the params given to newPresentable.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable.DeviceControlsGaragePresentable
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.util.BasePresentableFactory

class DeviceControlsGaragePresentableFactory(alarmApplication: AlarmApplication,
                                             params: PresentableParams)
    : BasePresentableFactory<GarageDoorItem, DeviceControlsGaragePresentable>(alarmApplication, params) {

    /**
     * The customer id is taken from the item, not from the application's selected customer.
     */
    override fun newPresentable(item: GarageDoorItem, params: PresentableParams): DeviceControlsGaragePresentable {
        return DeviceControlsGaragePresentable(item.customerId, mAlarmApplication.uberPollingManager, item, params)
    }
}
