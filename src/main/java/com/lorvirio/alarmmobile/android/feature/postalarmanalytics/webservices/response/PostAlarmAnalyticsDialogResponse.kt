/*
 * Decodes the post-alarm analytics dialog reply into an alarm id and a raw timestamp string. It
 * also exposes that timestamp as a Long, converted through BaseDateUtils only when it is first
 * read.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostAlarmAnalyticsDialogResponse(
    @Json(name = "AlarmId") val alarmId : Int,
    @Json(name = "AlarmTimeStamp") val alarmTimeStamp : String
) : BaseMwsResponse() {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode and copy ignore it;
     * the parse runs once, on first access, and the result is reused.
     */
    val alarmTimeStampParsed: Long by lazy { BaseDateUtils.parseGmtXmlDate(alarmTimeStamp).time }
}
