/*
 * Parcelable UI states for a camera's battery. NotSupported carries no update, and Content always
 * wraps an Update that pairs a trouble-condition resource with a battery level. Content and Update
 * use generated parceling, while NotSupported writes its parceling by hand.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource
import kotlinx.parcelize.Parcelize

sealed class BatteryStatusUiModel: Parcelable {
    abstract val lastUpdate: Update?

    data object NotSupported: BatteryStatusUiModel() {
        override val lastUpdate: Update? = null
        override fun describeContents(): Int = 0
        // Writes one int that createFromParcel reads and throws away. The write and the read must
        // stay matched so the parcel position stays aligned.
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) { writeInt(1) }

        override fun toString(): String = "NotSupported"

        // Written by hand because NotSupported is not @Parcelize. @JvmField exposes it as the
        // static CREATOR field that Android's Parcelable lookup expects.
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<NotSupported> =
            object : Parcelable.Creator<NotSupported> {
                override fun newArray(size: Int) = arrayOfNulls<NotSupported>(size)

                // Always returns the single NotSupported instance, so equality and identity hold
                // after unparceling.
                override fun createFromParcel(parcel: Parcel) = with(parcel) { NotSupported.also { readInt() } }
            }
    }

    @Parcelize
    data class Content(override val lastUpdate: Update): BatteryStatusUiModel(), Parcelable

    @Parcelize
    data class Update(
        val troubleCondition: VideoDeviceTroubleConditionResource,
        val batteryLevel: Int
    ): Parcelable
}
