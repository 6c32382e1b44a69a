/*
 * Describes a remote temperature sensor as decoded by a Moshi-generated adapter, with each JSON
 * key mapped to a property through @Json and missing keys taking the constructor defaults. The id
 * and customer id are also passed up to UberPollItem. Parceling is written by hand: writeToParcel
 * emits the fields in a fixed sequence, and Creator, exposed as CREATOR, reads them back in that
 * same sequence.
 */
package com.lorvirio.alarmmobile.model.thermostat.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTemperatureSensorItem(
    @Json(name = "DeviceId") override val id: Int = 0,
    @Json(name = "CustomerId") override val customerId: Int = 0,
    @Json(name = "Description") override val name: String = "",
    @Json(name = "IsPaired") val isPaired: Boolean = false,
    @Json(name = "PairedDeviceId") val pairedDeviceId: Int = 0,
    @Json(name = "IsInMalfunction") val isInMalfunction: Boolean = false,
    @Json(name = "CurrentTempConverted") var currentTempConverted: Double = 0.0,
    @Json(name = "StepValue") val stepValue: Double = 0.0,
    @Json(name = "IsOutsideTempThresholds") var isTemperatureOutsideOfThreshold: Boolean = false,
    @Json(name = "UpdateCommandWasSent") val updateCommandWasSent: Boolean = false,
    @Json(name = "HasRealValue") val hasRealValue: Boolean = false,
    @Json(name = "SupportsHumidityDisplay") val supportsHumidityDisplay: Boolean = false,
    @Json(name = "Humidity") val humidity: Int = 0,
    @Json(name = "TempUnits") val tempUnits: Int = 1,
) : UberPollItem(id, customerId), Parcelable {

    /**
     * String conversion yields only the Description value, so anything that prints the item shows
     * the sensor name.
     */
    override fun toString(): String {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel carries no field names, so this order must match createFromParcel exactly. Adding
     * or moving a field on one side only shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(customerId)
        // name is non-null here, and the reader relies on that with !!, throwing if a null string
        // comes back.
        parcel.writeString(name)
        // Booleans are stored as 1 or 0 and read back as true for any nonzero int.
        parcel.writeInt(if (isPaired) 1 else 0)
        parcel.writeInt(pairedDeviceId)
        parcel.writeInt(if (isInMalfunction) 1 else 0)
        parcel.writeDouble(currentTempConverted)
        parcel.writeDouble(stepValue)
        parcel.writeInt(if (isTemperatureOutsideOfThreshold) 1 else 0)
        parcel.writeInt(if (updateCommandWasSent) 1 else 0)
        parcel.writeInt(if (hasRealValue) 1 else 0)
        parcel.writeInt(if (supportsHumidityDisplay) 1 else 0)
        parcel.writeInt(humidity)
        parcel.writeInt(tempUnits)
    }

    class Creator : Parcelable.Creator<RemoteTemperatureSensorItem> {
        override fun createFromParcel(parcel: Parcel): RemoteTemperatureSensorItem {
            // Named arguments still evaluate top to bottom, so the reads follow the write order:
            // the int id, then the customer id, then the name string.
            return RemoteTemperatureSensorItem(
                id = parcel.readInt(),
                customerId = parcel.readInt(),
                name = parcel.readString()!!,
                isPaired = parcel.readInt() != 0,
                pairedDeviceId = parcel.readInt(),
                isInMalfunction = parcel.readInt() != 0,
                currentTempConverted = parcel.readDouble(),
                stepValue = parcel.readDouble(),
                isTemperatureOutsideOfThreshold = parcel.readInt() != 0,
                updateCommandWasSent = parcel.readInt() != 0,
                hasRealValue = parcel.readInt() != 0,
                supportsHumidityDisplay = parcel.readInt() != 0,
                humidity = parcel.readInt(),
                tempUnits = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RemoteTemperatureSensorItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteTemperatureSensorItem> = Creator()
    }
}
