/*
 * Holds whether saved clips were found, read from JSON "SavedClipsFound" (false when missing), and
 * passes between Android components as a Parcelable.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProtectSavedClipsResponse(
    @Json(name = "SavedClipsFound")
    val mSavedClipsFound: Boolean = false
) : BaseCommandResponse(), Parcelable {

    /**
     * Writes only the flag, as a single int (1 for true, 0 for false), so createFromParcel must
     * read back exactly one int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (mSavedClipsFound) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProtectSavedClipsResponse> {
        override fun createFromParcel(parcel: Parcel): ProtectSavedClipsResponse {
            // Any nonzero int reads back as true, matching the 1/0 encoding.
            return ProtectSavedClipsResponse(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ProtectSavedClipsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
