/*
 * Carries a video device's connection details between Android components by writing them to a
 * parcel and reading them back.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model

import android.os.Parcel
import android.os.Parcelable

/**
 * How a video device is connected: its network, wired or wireless, and whether it reports its
 * signal strength.
 */
data class NetworkInfo(
    val networkName: String?,
    val connectivityState: ConnectivityState,
    val frequencyBand: String?,
    val supportsSignalStrength: Boolean,
) : Parcelable {

    enum class ConnectivityState {
        Wireless,
        Ethernet,
        Unknown
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(networkName)
        // Stored as the ordinal, and createFromParcel indexes the entries with it, so the enum
        // order must match on both sides.
        parcel.writeInt(connectivityState.ordinal)
        parcel.writeString(frequencyBand)
        parcel.writeInt(if (supportsSignalStrength) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<NetworkInfo> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them; the boolean comes back
         * from the 1 or 0 written for it.
         */
        override fun createFromParcel(parcel: Parcel) = NetworkInfo(
            parcel.readString(),
            ConnectivityState.entries[parcel.readInt()],
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<NetworkInfo?> = arrayOfNulls(size)
    }
}
