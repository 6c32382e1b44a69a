package com.lorvirio.alarmmobile.android.feature.scenes.webservice

import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The reply listing the devices that scenes act on; the garage door list is what the garage card reads from it.
 */
class GetScenesItemsResponse : BaseMwsResponse() {

    var garageDoorsList: ArrayList<GarageDoorItem> = ArrayList()
}
