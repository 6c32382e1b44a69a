package com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The reply listing the devices associated with a doorbell (garage doors and readers).
 */
class GetDoorbellAssociatedItemsResponse : BaseMwsResponse() {

    var garageDoorItemList: ArrayList<GarageDoorItem> = ArrayList()

    var readerItemList: ArrayList<ReaderItem> = ArrayList()
}
