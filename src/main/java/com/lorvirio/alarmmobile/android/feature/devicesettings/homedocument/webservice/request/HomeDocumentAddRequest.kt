/*
 * Posts to the document storage micro API. The class is open so the update request can reuse the
 * service, path and body and change only the method.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentAddResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import org.json.JSONObject

/**
 * Adds a home document with the given setting values (by setting id), posted as "settings".
 */
open class HomeDocumentAddRequest(private val settings: Map<String, String>) : MicroApiRequest<HomeDocumentAddResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.DocumentStorage

    override val requestPath: String = "api/v1/Documents"

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST

    /**
     * Built anew on each read, e.g. settings {title=Lease} give {"settings":{"title":"Lease"}}.
     */
    override val requestBody: JSONObject
        get() = JSONObject().put("settings", JSONObject(settings))
}
