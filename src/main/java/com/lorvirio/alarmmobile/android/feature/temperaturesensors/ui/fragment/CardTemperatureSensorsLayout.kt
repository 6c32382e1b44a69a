/*
 * Renders the temperature sensors dashboard card, and also serves as the view its presenter
 * drives. The layout creates its presenter and finds the row container when its content is
 * inflated. It redraws every row whenever the presenter hands over a sensor list. Refresh
 * decisions and incremental requests go to the presenter, and hiding the card goes to the
 * dashboard host. The showTemperatureRows extension does the drawing: it clears the container and
 * adds one device row per sensor.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter.CardTemperatureSensorsPresenter
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter.CardTemperatureSensorsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.view.CardTemperatureSensorsView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.model.thermostat.client.CardTemperatureSensorsClient
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The temperature sensors card: one row per sensor with its temperature, as its presenter hands
 * them over.
 */
@SuppressLint("ViewConstructor")
class CardTemperatureSensorsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: TemperatureSensorsDashboardCard
) : AlarmMvpCardLayout<CardTemperatureSensorsClient, CardTemperatureSensorsView, CardTemperatureSensorsPresenter, TemperatureSensorsDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard
), CardTemperatureSensorsView {

    override val contentLayoutResource: Int = R.layout.card_temperature_sensors_layout

    override val metricId: String = "TemperatureSensors"

    /**
     * Null until init runs; before that, setTemperatureSensorsAdapter does nothing because of the
     * safe call.
     */
    private var rows: LinearLayout? = null

    override fun createPresenter(): CardTemperatureSensorsPresenter =
        CardTemperatureSensorsPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor())

    override fun init(content: View) {
        // init receives the inflated content, and the list container is looked up once here.
        rows = content.findViewById(R.id.temperature_sensors_list)
    }

    /**
     * The presenter forgets the list it showed when its view is created, so the cached list is
     * shown once the card is on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshCard()
    }

    override fun shouldRefreshCard(): Boolean = presenter.shouldRefreshCard()

    /**
     * Asks the presenter to load once the cache is empty, with empty metadata; the two flags are
     * passed as they stand.
     */
    override fun makeIncrementalCardRequest() = presenter.onCacheEmpty(true, false, Bundle())

    override fun setTemperatureSensorsAdapter(temperatureSensorItems: List<RemoteTemperatureSensorItem>) {
        // Each new list replaces all the previous rows.
        rows?.showTemperatureRows(temperatureSensorItems)
    }

    /**
     * This card ignores metric end reports.
     */
    override fun reportTemperatureSensorsMetricEventEnded(analyticsTrackingValues: Bundle?) = Unit

    /**
     * Hiding is handed to the dashboard host together with this card's descriptor.
     */
    override fun removeCard() = dashboardFragmentHost.onCardHidden(dashboardCard)
}

/**
 * One row per sensor in this list: its name and temperature.
 */
internal fun LinearLayout.showTemperatureRows(sensors: List<RemoteTemperatureSensorItem>) {
    // Clearing first keeps repeated calls from stacking rows; an empty list leaves the container
    // empty.
    removeAllViews()
    // Every row uses the thermostat glyph, null for the second argument, the sensor's name, and
    // its converted temperature formatted through the degrees string.
    sensors.forEach { sensor ->
        addDeviceRow(GlyphConstants.THERMOSTAT, null, sensor.name, context.getString(R.string.temperature_sensor_degrees, sensor.currentTempConverted))
    }
}
