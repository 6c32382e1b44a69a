package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import android.os.Parcel
import android.os.Parcelable

/**
 * A Matter device that can be commissioned into another Matter network.
 *
 * @param name Device name.
 * @param manualPairingCode The code to enter for commissioning into another Matter network.
 * @param commissioningWindowExpirationTimeMillis The device's commissioning window expiration time in milliseconds.
 */
data class MatterMultiAdminDevice(
    val name: String,
    val manualPairingCode: String,
    val commissioningWindowExpirationTimeMillis: Long,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields are written in the same order createFromParcel reads them. Reordering one side
     * without the other mixes up name and manualPairingCode.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(name)
        dest.writeString(manualPairingCode)
        dest.writeLong(commissioningWindowExpirationTimeMillis)
    }

    class Creator : Parcelable.Creator<MatterMultiAdminDevice> {
        /**
         * The !! throws if a string slot holds null. writeToParcel only writes the non-null
         * property values.
         */
        override fun createFromParcel(source: Parcel) = MatterMultiAdminDevice(
            name = source.readString()!!,
            manualPairingCode = source.readString()!!,
            commissioningWindowExpirationTimeMillis = source.readLong(),
        )

        override fun newArray(size: Int): Array<MatterMultiAdminDevice?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatterMultiAdminDevice> = Creator()
    }
}
