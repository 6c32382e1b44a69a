/*
 * Fills the security card's sensors tab. setupFooter counts the sensors whose status is open,
 * writes that count into the header, lists one text row per open sensor, and shows the bypass
 * button only when there are partitions. The button forwards clicks to a listener that can be set
 * or cleared at any time.
 */
package com.lorvirio.alarmmobile.android.feature.security.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.commonui.view.AlarmButton
import com.lorvirio.alarmmobile.commonui.view.card.CardFooter

/**
 * The security card's sensors tab: how many security sensors are open, each open sensor by name,
 * and a button to the bypass options.
 */
class SensorsSecurityCardFooter(context: Context, headerLayout: ViewGroup) : CardFooter(context, headerLayout) {

    /**
     * Implemented by the card's owner to open the bypass options when the button is tapped.
     */
    interface BypassOptionsButtonFooterClickListener {
        fun onBypassOptionsClick()
    }

    /**
     * 8dp converted to pixels with the screen density and truncated. For example, density 2.75
     * gives 22 pixels.
     */
    private val padding = (8 * context.resources.displayMetrics.density).toInt()
    private val sensorRows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val bypassOptionsButton = AlarmButton(context).apply { setText(R.string.bypass_options) }
    /**
     * Null until set, and while it is null a tap on the button does nothing.
     */
    private var bypassOptionsClickListener: BypassOptionsButtonFooterClickListener? = null

    override val header: TextView = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(padding, padding, padding, padding)
    }

    /**
     * Sensor rows sit above the bypass button. The content has no top padding because the header
     * already carries its own.
     */
    override val content: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(padding, 0, padding, padding)
        addView(sensorRows)
        addView(bypassOptionsButton)
    }

    init {
        // The lambda reads the field at click time, so a listener set later still takes effect
        // without rebinding.
        bypassOptionsButton.setOnClickListener { bypassOptionsClickListener?.onBypassOptionsClick() }
    }

    /**
     * Passing null detaches the current listener.
     */
    fun setTheOnBypassOptionsClickListener(listener: BypassOptionsButtonFooterClickListener?) {
        bypassOptionsClickListener = listener
    }

    /**
     * Shows the open sensors of [sensors]; the bypass button is offered while the system has
     * partitions.
     */
    fun setupFooter(sensors: List<SensorStatusItem>, armingStateItems: List<ArmingStateItem>) {
        // Counts every sensor in the list passed in whose deviceStatus is 3, using the same open
        // code as the bypass list's logic.
        val openSensors = sensors.filter { it.deviceStatus == SENSOR_OPEN }
        header.text = if (openSensors.isEmpty()) {
            context.getString(R.string.sensors_all_closed)
        } else {
            // The count picks the plural form and also fills the text. For example, two open
            // sensors give quantity 2, formatted with 2.
            context.resources.getQuantityString(R.plurals.sensors_open_count, openSensors.size, openSensors.size)
        }
        // Clearing first lets setupFooter be called again without stacking duplicate rows.
        sensorRows.removeAllViews()
        openSensors.forEach { sensor ->
            sensorRows.addView(TextView(context).apply { text = context.getString(R.string.sensor_row, sensor.description, sensor.primaryDeviceStatusText) })
        }
        // With no partitions, the button is removed from the layout entirely rather than only
        // hidden.
        bypassOptionsButton.visibility = if (armingStateItems.isEmpty()) View.GONE else View.VISIBLE
    }

    private companion object {
        const val SENSOR_OPEN = 3
    }
}
