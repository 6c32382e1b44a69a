/*
 * Wraps one AmbientCareReceiverItem in a service response; the item stays null until set, and no
 * JSON key mapping is declared here.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

class GetAmbientCareReceiverEventsSummaryResponse : BaseMwsResponse() {
    var ambientCareReceiverItem : AmbientCareReceiverItem? = null
}
