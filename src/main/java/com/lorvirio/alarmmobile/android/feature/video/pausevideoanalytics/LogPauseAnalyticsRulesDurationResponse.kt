/*
 * A response body with no fields of its own, which Moshi parses through a generated adapter and
 * which can be passed around as a Parcelable. The parcel form holds a single int, written in
 * writeToParcel and read back and discarded in createFromParcel, which then returns a new empty
 * instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.pausevideoanalytics

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LogPauseAnalyticsRulesDurationResponse : BaseMwsResponse(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<LogPauseAnalyticsRulesDurationResponse> {
        override fun createFromParcel(parcel: Parcel): LogPauseAnalyticsRulesDurationResponse {
            // The value is discarded, but reading it moves the parcel position past the int that
            // writeToParcel wrote.
            parcel.readInt()
            return LogPauseAnalyticsRulesDurationResponse()
        }

        override fun newArray(size: Int): Array<LogPauseAnalyticsRulesDurationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
