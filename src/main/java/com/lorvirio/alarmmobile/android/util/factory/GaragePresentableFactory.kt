/*
 * Builds a GaragePresentable for a garage door item from the application's selected customer id
 * and uberPollingManager, the item, the call's params and an offline-status permission flag.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.util.BasePresentableFactory

class GaragePresentableFactory(private val alarmApplication: AlarmApplication,
                               params: PresentableParams,
                               private val hasOfflineStatusPermission: Boolean)
    : BasePresentableFactory<GarageDoorItem, GaragePresentable>(alarmApplication, params) {

    /**
     * The permission flag is fixed when the factory is built, so every presentable from this
     * factory gets the same value; the customer id is read fresh on each call.
     */
    override fun newPresentable(item: GarageDoorItem, params: PresentableParams): GaragePresentable {
        return GaragePresentable(mAlarmApplication.selectedCustomerId, alarmApplication.uberPollingManager, item, params, hasOfflineStatusPermission)
    }
}
