/*
 * Fetches the intercom contact list by GET, with includeUnenrolled as a query value. The JSON
 * array reply becomes one empty contact item per array element, and no element field is read.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomContactListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomContactListItem
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import okhttp3.Response
import org.json.JSONArray

/**
 * Asks for the intercom's contact directory ("api/v1/Contact/List"); [includeUnenrolled] also
 * lists the contacts that have not enrolled yet. The reply is a JSON array, one contact each.
 */
class GetIntercomContactListRequest(includeUnenrolled: Boolean) : MicroApiRequest<GetIntercomContactListResponse>() {
    override val microApiType = MicroApiEnum.IntercomMicroApi
    override val requestMethod = RequestMethodEnum.GET
    override val requestPath = "api/v1/Contact/List"
    /**
     * The flag is sent as "true" or "false".
     */
    override val requestParams: HashMap<String, String> = hashMapOf("includeUnenrolled" to includeUnenrolled.toString())

    override fun doExtractResponse(response: Response): GetIntercomContactListResponse {
        // A missing or blank body counts as "[]", which gives zero contacts. A body that is not a
        // JSON array makes JSONArray throw JSONException.
        val contacts = JSONArray(response.body?.string().orEmpty().ifBlank { "[]" })
        // Only the length is used, so three elements give three empty IntercomContactListItem
        // objects.
        return GetIntercomContactListResponse(List(contacts.length()) { IntercomContactListItem() })
    }
}
