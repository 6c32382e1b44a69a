/*
 * Reuses the add request's service, path and body, but sends them as a PUT.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import org.json.JSONObject

/**
 * Saves the given setting values of the existing home document [documentId].
 */
class HomeDocumentUpdateRequest(
    private val documentId: Long,
    settings: Map<String, String>,
) : HomeDocumentAddRequest(settings) {

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.PUT

    /**
     * Adds the id beside settings: id 42 gives {"settings":{...},"documentId":42}.
     */
    override val requestBody: JSONObject
        get() = super.requestBody.put("documentId", documentId)
}
