package com.lorvirio.alarmmobile.android.feature.auto.util

import com.lorvirio.alarmmobile.android.feature.auto.AndroidAutoPreferencesAdapter
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication

/** The car lists only the locks and garage doors; the other devices are excluded from it. */
class ExcludedDevicesHelper {

    /** Once, when the dashboard holds devices the car does not list. */
    fun shouldShowExcludedDevicesMessage(application: AlarmApplication): Boolean {
        val dashboard = application.getCachedResponse(GetDashboardResponse::class.java) ?: return false
        return !AndroidAutoPreferencesAdapter(application.context).hasShownExcludedDevicesMessage() &&
            (dashboard.gateItems.isNotEmpty() || dashboard.lightItems.isNotEmpty() || dashboard.thermostatItems.isNotEmpty())
    }
}
