/*
 * Holds the phone and push device names and picks one of them as the primary name.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

class GetPhoneDeviceNameResponse : BaseMwsResponse() {

    var phoneDeviceName: String? = null
    var pushDeviceName: String? = null

    /**
     * A non-empty push name wins; otherwise the phone name is used, so a null phone name becomes
     * the text "null".
     */
    val primaryDeviceName: String
        get() = if (pushDeviceName.isNullOrEmpty()) {
            phoneDeviceName.toString()
        } else {
            pushDeviceName.toString()
        }
}
