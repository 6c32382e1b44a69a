/*
 * Reads the cached dashboard reply through the app instance rather than sending a request. It
 * turns the reply's lock and garage door items into plain title rows in a single list.
 */
package com.lorvirio.alarmmobile.android.feature.auto.screen

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auto.AlarmCarAppService
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AppInstanceHolder

/**
 * The system's locks and garage doors from the last dashboard reply, drawn again each time it
 * shows. Without a dashboard the list is loading.
 */
class AlarmCarDeviceScreen(carContext: CarContext, private val service: AlarmCarAppService?) : Screen(carContext) {

    override fun onGetTemplate(): Template {
        // The cache is looked up by class, so only a stored GetDashboardResponse counts.
        val dashboard = AppInstanceHolder().appInstance.getCachedResponse(GetDashboardResponse::class.java)
        val builder = ListTemplate.Builder().setTitle(carContext.getString(R.string.app_name))
        // With no cached reply yet, the template shows a loading state and no list.
        if (dashboard == null) return builder.setLoading(true).build()
        val items = ItemList.Builder().setNoItemsMessage(carContext.getString(R.string.car_no_devices))
        // Locks come first, then garage doors, each in the reply's order. If there are neither,
        // the list shows the no-devices message.
        dashboard.lockItems.forEach { items.addItem(Row.Builder().setTitle(it.description).build()) }
        dashboard.garageDoorItems.forEach { items.addItem(Row.Builder().setTitle(it.garageDoorName).build()) }
        return builder.setSingleList(items.build()).build()
    }
}
