/*
 * Describes one client device reported by the router, filled from JSON by a Moshi-generated
 * adapter and made Parcelable so it can be written to and rebuilt from a Parcel. writeToParcel and
 * the private constructor form a matched pair: each handles the thirteen fields in declaration
 * order, strings directly and nullable ints through a presence flag. CREATOR passes each incoming
 * parcel to that constructor.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IQRouterWifiClientItem(
        @Json(name = "Id")
        var id: String = "",
        @Json(name = "DeviceId")
        var deviceId: String? = null,
        @Json(name = "DeviceName")
        var deviceName: String? = null,
        @Json(name = "Description")
        var description: String? = null,
        @Json(name = "DeviceType")
        var deviceType: Int? = null,
        @Json(name = "DeviceVendor")
        var deviceVendor: String? = null,
        @Json(name = "DeviceModel")
        var deviceModel: String? = null,
        @Json(name = "StatusDate")
        var statusDate: String? = null,
        @Json(name = "SignalStrength")
        var signalStrength: Int? = null,
        @Json(name = "SignalStrengthLevel")
        var signalStrengthLevel: Int? = null,
        @Json(name = "SignalStrengthWord")
        var signalStrengthWord: String? = null,
        @Json(name = "MACAddress")
        var macAddress: String? = null,
        @Json(name = "IPAddress")
        var ipAddress: String? = null
) : Parcelable {


    // Nullable ints are stored as a presence flag followed by the value.
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The write order must match the read order in the private constructor exactly, since a Parcel
     * keeps no field names, so adding or reordering one field shifts every later read. id is
     * non-null, which the constructor's !! relies on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(deviceId)
        parcel.writeString(deviceName)
        parcel.writeString(description)
        // For example, deviceType = 3 writes the ints 1 then 3, while null writes a single 0, so
        // the reader takes one or two ints depending on the flag.
        parcel.writeIntOrZeroIfNull(deviceType)
        parcel.writeString(deviceVendor)
        parcel.writeString(deviceModel)
        parcel.writeString(statusDate)
        parcel.writeIntOrZeroIfNull(signalStrength)
        parcel.writeIntOrZeroIfNull(signalStrengthLevel)
        parcel.writeString(signalStrengthWord)
        parcel.writeString(macAddress)
        parcel.writeString(ipAddress)
    }

    /**
     * Zero means no special objects such as file descriptors are flattened into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Named CREATOR because Android looks up a static field of that name when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<IQRouterWifiClientItem> {
        override fun createFromParcel(parcel: Parcel): IQRouterWifiClientItem {
            return IQRouterWifiClientItem(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the caller to fill.
         */
        override fun newArray(size: Int): Array<IQRouterWifiClientItem?> {
            return arrayOfNulls(size)
        }

    }


    private fun Parcel.writeIntOrZeroIfNull(i: Int?) {
        if (i == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(i)
        }
    }

}
