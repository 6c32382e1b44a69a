/*
 * Fetches the intercom device list by GET and gives one empty device item per element of the JSON
 * array reply.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomDeviceListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomDeviceListItem
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import okhttp3.Response
import org.json.JSONArray

/**
 * Asks for the system's intercom devices ("api/v1/Device/List"); the reply is a JSON array.
 */
class GetIntercomDeviceListRequest : MicroApiRequest<GetIntercomDeviceListResponse>() {
    override val microApiType = MicroApiEnum.IntercomMicroApi
    override val requestMethod = RequestMethodEnum.GET
    override val requestPath = "api/v1/Device/List"

    override fun doExtractResponse(response: Response): GetIntercomDeviceListResponse {
        // A null or blank body is read as "[]", which gives an empty list. Malformed JSON throws
        // JSONException.
        val devices = JSONArray(response.body?.string().orEmpty().ifBlank { "[]" })
        // A reply of two objects yields two IntercomDeviceListItem entries, and nothing is taken
        // from either.
        return GetIntercomDeviceListResponse(List(devices.length()) { IntercomDeviceListItem() })
    }
}
