/*
 * Presenter for the thermostats screen, with Any as its view type and a ThermostatClient for
 * requests. Its PresenterState members are delegated to the PresenterStateDelegate passed in,
 * which defaults to one built from ThermostatsPresenterState's default values. createClient builds
 * the client from the base presenter's application and request processor.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClientImpl
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * A caller can pass another delegate to start from a different state; the default one is new for
 * each instance.
 */
class ThermostatsPresenterImplV2(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    presenterStateDelegate: PresenterStateDelegate<ThermostatsPresenterState> = PresenterStateDelegate(initialState = ThermostatsPresenterState()),
): AlarmPresenterImpl<Any, ThermostatClient>(application, msaManager, requestProcessor),
        ThermostatsPresenterV2,
        PresenterState<ThermostatsPresenterState> by presenterStateDelegate {
    override fun onSettingsMenuClicked(){

    }

    /**
     * Built with false as the last argument, where the schedules setpoint presenter passes true.
     */
    override fun createClient() = ThermostatClientImpl(mAlarmApplication, mRequestProcessor, this, false)
}
