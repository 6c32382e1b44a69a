package com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response

import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The reply listing the devices associated with a doorbell; the garage door list is what the garage card reads from it.
 */
class GetDoorbellAssociatedItemsResponse : BaseMwsResponse() {

    var garageDoorItemList: ArrayList<GarageDoorItem> = ArrayList()
}
