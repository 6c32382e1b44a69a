package com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice

import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The reply listing the device controls' (widget) items; the garage door list is what the garage card reads from it.
 */
class GetWidgetItemsResponse : BaseMwsResponse() {

    var garageDoorsList: ArrayList<GarageDoorItem> = ArrayList()
}
