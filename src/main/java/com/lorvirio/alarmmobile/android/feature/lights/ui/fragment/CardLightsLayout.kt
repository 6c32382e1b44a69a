/*
 * Draws the lights card from the cached GetLightsListResponse. showLights, handed to the base
 * layout, builds one row per light and then one row per light group. doRefreshCard then gives each
 * row a click handler that maps the row's position back to its item: positions below the number of
 * lights are lights, and the rest are groups in list order. Each handler opens that item's
 * presentable dialog through showFragmentDialog. The row order and the handler mapping must
 * therefore stay in step.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsCardLayout
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LightGroupPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LightPresentable
import com.lorvirio.alarmmobile.android.feature.lights.ui.LightsDashboardCard
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The lights card: each light of the system, on (with a dimmer's level) or off. Tapping a light's
 * row opens its dialog, whose choice the dashboard sends.
 */
@SuppressLint("ViewConstructor")
class CardLightsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: LightsDashboardCard
) : DeviceRowsCardLayout<LightsDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard, R.id.lights_list, ::showLights
) {

    override val contentLayoutResource: Int = R.layout.card_lights_layout

    override val metricId: String = "Lights"

    override fun doRefreshCard() {
        // Handlers are attached after the base refresh, on the rows the list then holds.
        super.doRefreshCard()
        // With no cached response or no lights list, no handlers are set. A null groups list is
        // treated as empty.
        val lights = alarmApplication.getCachedResponse(GetLightsListResponse::class.java)?.lightsList ?: return
        val groups = alarmApplication.getCachedResponse(GetLightsListResponse::class.java)?.lightGroupsList.orEmpty()
        // With 3 lights and 2 groups, rows 0 to 2 are lights and rows 3 to 4 are groups 0 and 1.
        findViewById<LinearLayout>(R.id.lights_list)?.children?.forEachIndexed { index, row ->
            row.setOnClickListener {
                if (index >= lights.size) {
                    // Subtracting the light count gives the group index, so row 4 with 3 lights
                    // opens group 1.
                    val group = groups[index - lights.size]
                    showFragmentDialog(LightGroupPresentable(group.customerId, alarmApplication.uberPollingManager, group, PresentableParams(true, null)).getDialogFragment(1, null))
                    return@setOnClickListener
                }
                // The presentable takes the light's own customer id from the list item.
                val light = LightPresentable(lights[index].customerId, alarmApplication.uberPollingManager, lights[index], context, PresentableParams(true, null))
                showFragmentDialog(light.getDialogFragment(1, null))
            }
        }
    }
}

/**
 * Fills [container] with one row for each light of the cached list: icon, name and state; then one
 * for each light group, on while any of its lights is.
 */
internal fun showLights(container: LinearLayout, alarmApplication: AlarmApplication) {
    // Clearing first makes a refresh rebuild the rows. With no cached lights list the card stays
    // empty, and group rows are skipped as well.
    container.removeAllViews()
    val lights = alarmApplication.getCachedResponse(GetLightsListResponse::class.java)?.lightsList ?: return
    lights.forEach { light ->
        val iconColor = if (light.lightOnState) null else container.context.getColor(R.color.gray_60)
        // A light that is off gets a gray_60 icon; a light that is on passes no color.
        container.addDeviceRow(GlyphConstants.MENU_LIGHTS, iconColor, light.description, lightState(container, light))
    }
    // A group counts as on when any light in the cached list has an id in the group's ids and is
    // on. For example, a group with ids {4, 7} where light 7 is on shows on; a group whose lights
    // are all missing from the list shows off.
    alarmApplication.getCachedResponse(GetLightsListResponse::class.java)?.lightGroupsList?.forEach { group ->
        val on = lights.any { it.id in group.lightIds && it.lightOnState }
        container.addDeviceRow(GlyphConstants.MENU_LIGHTS, if (on) null else container.context.getColor(R.color.gray_60), group.description,
            container.context.getString(if (on) R.string.light_on else R.string.light_off))
    }
}

/**
 * Off comes before dimming. An off dimmer shows the off label, an on dimmer at 40 shows the
 * seekbar label filled with 40, and any other light that is on shows the on label.
 */
private fun lightState(view: View, light: LightItem): String = when {
    !light.lightOnState -> view.context.getString(R.string.light_off)
    light.supportsDimming -> view.context.getString(R.string.seekbar_label, light.lightLevel)
    else -> view.context.getString(R.string.light_on)
}
