/*
 * Builds a DeviceControlsLockPresentable for a lock item, handing it the application's
 * uberPollingManager together with the item and the params given to newPresentable.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.presentable.DeviceControlsLockPresentable
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.util.BasePresentableFactory

class DeviceControlsLockPresentableFactory(alarmApplication: AlarmApplication,
                                           params: PresentableParams)
    : BasePresentableFactory<LockItem, DeviceControlsLockPresentable>(alarmApplication, params) {

    /**
     * The customer id comes from the item itself rather than the application's selection.
     */
    override fun newPresentable(item: LockItem, params: PresentableParams): DeviceControlsLockPresentable {
        return DeviceControlsLockPresentable(item.customerId, mAlarmApplication.uberPollingManager, item, params)
    }
}
