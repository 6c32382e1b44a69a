/*
 * Supplies the per-item step for BasePresentableFactory, turning a ThermostatItem into a
 * ThermostatPresentable.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.util

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.presentation.util.BasePresentableFactory

class ThermostatPresentableFactory(alarmApplication: AlarmApplication, params: PresentableParams) : BasePresentableFactory<ThermostatItem, ThermostatPresentable>(alarmApplication, params) {
    override fun newPresentable(item: ThermostatItem, params: PresentableParams): ThermostatPresentable {
        // Binds each presentable to the application's selected customer id and uber polling
        // manager, both read from the inherited mAlarmApplication when the presentable is built.
        return ThermostatPresentable(mAlarmApplication.selectedCustomerId, mAlarmApplication.uberPollingManager, item, params)
    }
}
