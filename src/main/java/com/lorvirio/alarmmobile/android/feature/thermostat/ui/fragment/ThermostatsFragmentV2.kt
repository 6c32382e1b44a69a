/*
 * Hosts the thermostats screen as a fragment whose whole view is a themed Compose view. The
 * Compose view draws ThermostatsScreen from the presenter's state flow, and each new state value
 * redraws it. The options menu adds a single cog glyph button that sends taps to the presenter's
 * onSettingsMenuClicked.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatsPresenterImplV2
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatsPresenterV2
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.compose.ThermostatsScreen
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

class ThermostatsFragmentV2 : AlarmMvpFragment<ThermostatClient, Any, ThermostatsPresenterV2>(), AlarmView<ThermostatsPresenterV2> {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class's return value is ignored here; only the Compose view below is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return getAlarmThemedComposeView(requireContext()) {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // so no state is collected while the fragment is stopped.
            val state by presenter.state.collectAsStateWithLifecycle()
            ThermostatsScreen(state)
        }
    }

    override fun createPresenter(): ThermostatsPresenterImplV2 {
        // Each call builds its own MultiSystemAccessManager and RequestProcessor for the new
        // presenter.
        return ThermostatsPresenterImplV2(alarmApplication, MultiSystemAccessManager(), RequestProcessor())
    }

    override fun getTitleResource(): Int = R.string.menu_thermostats

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The lambda runs when the cog is tapped and leaves all settings handling to the
        // presenter.
        super.initializeMenuGlyphButton(menu, 0, R.string.thermostat, R.string.thermostat, GlyphConstants.COG) {
            presenter.onSettingsMenuClicked()
        }
    }

    override fun hasActionBarShadow(): Boolean = false

    override fun hasTitle(): Boolean = true

    companion object
}
