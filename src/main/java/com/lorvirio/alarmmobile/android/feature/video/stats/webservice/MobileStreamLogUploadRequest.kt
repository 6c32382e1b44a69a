/*
 * POSTs one finished stream's log to the VideoStreamStats micro API as a JSON body.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.webservice

import com.lorvirio.alarmmobile.android.feature.video.stats.model.StreamData
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Uploads one stream's log ("api/v1/MobileStreamLog"): its events with their times and what was
 * known of the camera and stream.
 */
class MobileStreamLogUploadRequest(private val streamData: StreamData) : MicroApiRequest<MobileStreamLogUploadResponse>() {
    override val microApiType = MicroApiEnum.VideoStreamStats
    override val requestMethod = RequestMethodEnum.POST
    override val requestPath = "api/v1/MobileStreamLog"

    /**
     * Built afresh on each read from the current contents of streamData. For example, events
     * [("Started", 1000)] and properties {ViewMode: x} give
     * {"Events":[{"Event":"Started","Time":1000}],"Properties":{"ViewMode":"x"}}.
     */
    override val requestBody: JSONObject
        get() = JSONObject()
            .put("Events", JSONArray(streamData.events.map { (event, time) -> JSONObject().put("Event", event).put("Time", time) }))
            .put("Properties", JSONObject(streamData.properties as Map<*, *>))
}
