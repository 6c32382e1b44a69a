/*
 * Classification details for saved clips, decoded from JSON by a Moshi-generated adapter and sent
 * through a Parcel as three ints in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * classificationType and webViewId have no defaults, so JSON lacking either one fails to decode.
 * Only ShowsFeedbackButton may be absent.
 */
@JsonClass(generateAdapter = true)
data class SavedClipsClassificationInfo(
    @Json(name = "ClassificationType")
    val classificationType: Int,

    @Json(name = "WebViewId")
    val webViewId: Int,

    @Json(name = "ShowsFeedbackButton")
    val showsFeedbackButton: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(classificationType)
        dest.writeInt(webViewId)
        // The Boolean is stored as an int, 1 or 0, for createFromParcel to decode.
        dest.writeInt(if (showsFeedbackButton) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedClipsClassificationInfo> =
            object : Parcelable.Creator<SavedClipsClassificationInfo> {
                override fun createFromParcel(parcel: Parcel): SavedClipsClassificationInfo {
                    // Reads mirror the write order. Any nonzero int restores true, so 1 becomes
                    // true and 0 becomes false.
                    return SavedClipsClassificationInfo(
                        classificationType = parcel.readInt(),
                        webViewId = parcel.readInt(),
                        showsFeedbackButton = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<SavedClipsClassificationInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
