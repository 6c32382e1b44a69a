/*
 * Builds a card footer from a centred title and a content block that holds sensor rows above a
 * refresh button. updateUi rebuilds only the rows and shows or hides the title. Button clicks
 * reach whatever lambda setCardFooterListener stored last.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.view.card.CardFooter
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatItem

/**
 * The thermostats card's temperature sensors tab: each remote sensor with its temperature, and a
 * button that asks the listener to load the list again.
 */
class ThermostatsCardFooter(context: Context, headerLayout: ViewGroup) : CardFooter(context, headerLayout) {

    /**
     * Declared before header so that the header initializer reads a computed value; Kotlin
     * initializes properties in declaration order, and a later declaration would leave padding at
     * 0 there.
     */
    private val padding = context.resources.getDimensionPixelSize(R.dimen.thermostat_action_sheet_row_padding)
    /**
     * Kept as its own container inside content so that updateUi can clear the rows without
     * removing the refresh button.
     */
    private val sensorRows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * Null until setCardFooterListener runs; a click before that does nothing because of the safe
     * call.
     */
    private var cardFooterListener: (() -> Unit)? = null

    override val header: View = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(padding, padding, padding, padding)
        setText(R.string.card_thermostat_temp_sensor_footer_title)
    }

    override val content: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(sensorRows)
        addView(Button(context).apply {
            setText(R.string.card_thermostat_temp_sensor_refresh)
            // Reads the listener at click time, so a listener set after construction still takes
            // effect.
            setOnClickListener { cardFooterListener?.invoke() }
        })
    }

    fun setCardFooterListener(listener: () -> Unit) {
        cardFooterListener = listener
    }

    /**
     * One row per sensor: its name and temperature. The tab is hidden without sensors.
     */
    fun updateUi(thermostats: List<ThermostatItem>?, sensors: List<RemoteTemperatureSensorItem>?) {
        // Clearing first makes each call replace the rows: two calls with three sensors leave
        // three rows, not six.
        sensorRows.removeAllViews()
        sensors.orEmpty().forEach { sensor ->
            sensorRows.addView(TextView(context).apply {
                setPadding(padding, padding, padding, padding)
                text = context.getString(R.string.card_thermostat_temp_sensor_row, sensor.name, sensor.currentTempConverted)
            })
        }
        // Null and empty lists both hide the title, but only the title; the content view's
        // visibility is not changed here.
        header.visibility = if (sensors.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
