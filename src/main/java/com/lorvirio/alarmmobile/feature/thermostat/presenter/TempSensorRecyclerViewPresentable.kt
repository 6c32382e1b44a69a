/*
 * Holds one temperature sensor's id, checked flag, name, thermostat flag and current temperature
 * text for a recyclable list row, and exposes the name as the row's primary text. equals and
 * hashCode compare the same five properties, so two instances built from the same values are
 * interchangeable. writeToParcel and CREATOR.createFromParcel must keep the same field order, with
 * both Booleans stored as Int values.
 */
package com.lorvirio.alarmmobile.feature.thermostat.presenter

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.commonui.presentable.RecyclableListItemPresentable

class TempSensorRecyclerViewPresentable : RecyclableListItemPresentable, Parcelable {
    private val primaryText: String
    /**
     * Set once from name in the constructor and never reassigned, so it keeps matching name.
     */
    override fun getPrimaryText(): String = primaryText
    val id: Int
    /**
     * Only mutable property, and it takes part in equals and hashCode, so toggling it changes both
     * results for the same instance.
     */
    var checked: Boolean
    val name: String
    val isThermostat: Boolean
    val currentTemp: String

    constructor(
        id: Int,
        checked: Boolean,
        name: String,
        isThermostat: Boolean,
        currentTemp: String
    ) {
        this.primaryText = name
        this.id = id
        this.checked = checked
        this.name = name
        this.isThermostat = isThermostat
        this.currentTemp = currentTemp
    }

    /**
     * primaryText is left out because it always holds the same value as name.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TempSensorRecyclerViewPresentable) {
            return false
        }

        if (this.id != other.id) return false
        if (this.checked != other.checked) return false
        if (this.name != other.name) return false
        if (this.isThermostat != other.isThermostat) return false
        if (this.currentTemp != other.currentTemp) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields equals compares, using the usual 31 multiplier, so equal
        // instances give equal hashes.
        var result = id.hashCode()
        result = 31 * result + checked.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + isThermostat.hashCode()
        result = 31 * result + currentTemp.hashCode()
        return result
    }

    override fun toString(): String {
        return "TempSensorRecyclerViewPresentable(id=$id, checked=$checked, name=$name, isThermostat=$isThermostat, currentTemp=$currentTemp)"
    }

    companion object CREATOR : Parcelable.Creator<TempSensorRecyclerViewPresentable> {
        /**
         * Reads in exactly the order writeToParcel writes (Int, Int, String, Int, String); any
         * nonzero Int becomes true, and a null string in the parcel fails at the !! with an
         * exception.
         */
        override fun createFromParcel(parcel: Parcel): TempSensorRecyclerViewPresentable {
            val id = parcel.readInt()
            val checked = parcel.readInt() != 0
            val name = parcel.readString()!!
            val isThermostat = parcel.readInt() != 0
            val currentTemp = parcel.readString()!!

            return TempSensorRecyclerViewPresentable(id, checked, name, isThermostat, currentTemp)
        }

        override fun newArray(size: Int): Array<TempSensorRecyclerViewPresentable?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // Written as 1 or 0 because createFromParcel reads it back with readInt.
        dest.writeInt(if (checked) { 1 } else { 0 })
        dest.writeString(name)
        dest.writeInt(if (isThermostat) { 1 } else { 0 })
        dest.writeString(currentTemp)
    }
}
