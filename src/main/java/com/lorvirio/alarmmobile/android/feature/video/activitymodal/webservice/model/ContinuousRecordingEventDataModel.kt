/*
 * Carries one recorded event from JSON and converts it into a ContinuousRecordingEvent. The start
 * and stop times stay as UTC strings, EventInSeconds stays an int, and the raw event type int
 * becomes an EventType through EventType.fromInt. The class also implements Parcelable: it writes
 * the four fields in declaration order and reads them back in that same order in CREATOR.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.EventType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContinuousRecordingEventDataModel(
    @Json(name = "StartTimeUtc") val startTimeUtc: String,
    @Json(name = "StopTimeUtc") val stopTimeUtc: String,
    @Json(name = "EventInSeconds") val eventInSeconds: Int,
    @Json(name = "EventType") val eventType: Int
) : Parcelable {
    /**
     * The time strings are passed on as text without parsing, and the event type is the only field
     * that gets converted.
     */
    fun toContinuousRecordingEvent(): ContinuousRecordingEvent {
        return ContinuousRecordingEvent(
            startTimeUtc,
            stopTimeUtc,
            eventInSeconds,
            EventType.fromInt(eventType)
        )
    }

    override fun describeContents(): Int = 0

    /**
     * Two strings then two ints; createFromParcel must read them in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTimeUtc)
        parcel.writeString(stopTimeUtc)
        parcel.writeInt(eventInSeconds)
        parcel.writeInt(eventType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContinuousRecordingEventDataModel> =
            object : Parcelable.Creator<ContinuousRecordingEventDataModel> {
                override fun createFromParcel(source: Parcel): ContinuousRecordingEventDataModel {
                    // Relies on left-to-right argument evaluation to match writeToParcel, and !!
                    // throws if a time string came back null.
                    return ContinuousRecordingEventDataModel(
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt(),
                        source.readInt()
                    )
                }

                // Returns a null-filled array of the requested size, as Parcelable.Creator
                // requires.
                override fun newArray(size: Int): Array<ContinuousRecordingEventDataModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
