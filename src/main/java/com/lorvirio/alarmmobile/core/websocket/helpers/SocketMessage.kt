package com.lorvirio.alarmmobile.core.websocket.helpers

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import org.json.JSONObject
import java.util.Date

/**
 * One websocket frame: a JSON object whose fields make up [msgJson].
 */
class SocketMessage(val msgJson: WebSocketMessage) {

    /**
     * A device event: [eventType] picks the handlers, [eventValue] is the new value (a number or a
     * string), [qStringForExtraData] carries extra fields as a query string ("a=1&b=2").
     */
    data class WebSocketMessage(
        val customerId: Int,
        val deviceId: Int,
        val eventType: Int,
        val eventValue: Any?,
        val qStringForExtraData: String?,
        val eventDateUtc: Date?
    )

    override fun toString(): String = msgJson.toString()

    companion object {
        /**
         * Parses a frame such as
         * `{"UnitId":1,"DeviceId":12,"EventType":15,"EventValue":1,"QstringForExtraData":"a=1","EventDateUtc":"2024-01-01T00:00:00"}`.
         */
        @JvmStatic
        fun fromJson(frame: String): SocketMessage {
            val json = JSONObject(frame)
            val value = json.opt("EventValue").takeUnless { it == null || it == JSONObject.NULL }
            return SocketMessage(
                WebSocketMessage(
                    customerId = json.optInt("UnitId", -1),
                    deviceId = json.optInt("DeviceId", -1),
                    eventType = json.getInt("EventType"),
                    eventValue = if (value is Number) value.toDouble() else value,
                    qStringForExtraData = json.optString("QstringForExtraData").takeIf { json.has("QstringForExtraData") && !json.isNull("QstringForExtraData") },
                    eventDateUtc = json.optString("EventDateUtc").takeIf { it.isNotEmpty() && !json.isNull("EventDateUtc") }
                        ?.let { BaseDateUtils.parseGmtXmlDate(it) }
                )
            )
        }
    }
}
