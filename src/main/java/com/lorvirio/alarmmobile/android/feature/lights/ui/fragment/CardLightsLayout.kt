package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.lights.ui.LightsDashboardCard
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The lights card: each light of the system, on (with a dimmer's level) or off.
 */
@SuppressLint("ViewConstructor")
class CardLightsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: LightsDashboardCard
) : AlarmCardLayout<LightsDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard) {

    override val contentLayoutResource: Int = R.layout.card_lights_layout

    override val metricId: String = "Lights"

    private var lights: LinearLayout? = null

    override fun init(content: View) {
        lights = content.findViewById(R.id.lights_list)
        doRefreshCard()
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        lights?.let { showLights(it, alarmApplication) }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) = Unit
}

/**
 * Fills [container] with one row for each light of the cached list: icon, name and state.
 */
internal fun showLights(container: LinearLayout, alarmApplication: AlarmApplication) {
    container.removeAllViews()
    val lights = alarmApplication.getCachedResponse(GetLightsListResponse::class.java)?.lightsList ?: return
    val inflater = LayoutInflater.from(container.context)
    lights.forEach { light ->
        val row = inflater.inflate(R.layout.dashboard_device_row, container, false)
        row.findViewById<ImageView>(R.id.device_row_icon).apply {
            setImageResource(GlyphConstants.MENU_LIGHTS)
            if (!light.lightOnState) setColorFilter(context.getColor(R.color.gray_60))
        }
        row.findViewById<TextView>(R.id.device_row_name).text = light.description
        row.findViewById<TextView>(R.id.device_row_state).text = lightState(container, light)
        container.addView(row)
    }
}

private fun lightState(view: View, light: LightItem): String = when {
    !light.lightOnState -> view.context.getString(R.string.light_off)
    light.supportsDimming -> view.context.getString(R.string.seekbar_label, light.lightLevel)
    else -> view.context.getString(R.string.light_on)
}
