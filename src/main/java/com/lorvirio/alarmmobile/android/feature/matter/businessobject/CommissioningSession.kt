/*
 * State of one commissioning session that can travel through Android's Parcel mechanism. The
 * private Parcel constructor reads values in exactly the order writeToParcel writes them. The
 * nested Creator, exposed as the static CREATOR field, calls that constructor. Most fields are
 * var, so the step, payload, ids, name and progress flags can change after creation. The timeouts
 * default to 600000 ms (10 minutes) and 60000 ms (1 minute).
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import android.os.Parcel
import android.os.Parcelable

data class CommissioningSession(
    val sessionId: String,
    var currentStep: MatterCommissioningWizardStep? = null,
    var onboardingPayload: String = "",
    var is11DigitFlow: Boolean = false,
    var fabricId: String = "0",
    var nodeId: String = "0",
    var deviceName: String = "",
    var hasStarted: Boolean = false,
    var isCommissioningCompleted: Boolean = false,
    val commissioningTimeoutMillis: Long = 600000L,
    val asyncMessageTimeoutMillis: Long = 60000L,
    val isInternal: Boolean = false,
    val multiAdminDevice: MatterMultiAdminDevice? = null,
) : Parcelable {
    /**
     * Order must match writeToParcel field for field, or values land in the wrong properties.
     * Booleans come back from ints, where any non-zero value is true. The !! reads rely on each
     * string having been written from a non-null field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(CommissioningSession::class.java.classLoader),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt().let {
            // A marker of 1 means a MatterMultiAdminDevice follows and is read with its own
            // CREATOR. A marker of 0 gives null.
            if (it != 0) MatterMultiAdminDevice.CREATOR.createFromParcel(parcel) else null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeParcelable(currentStep, flags)
        parcel.writeString(onboardingPayload)
        parcel.writeInt(if (is11DigitFlow) 1 else 0)
        parcel.writeString(fabricId)
        parcel.writeString(nodeId)
        parcel.writeString(deviceName)
        parcel.writeInt(if (hasStarted) 1 else 0)
        parcel.writeInt(if (isCommissioningCompleted) 1 else 0)
        parcel.writeLong(commissioningTimeoutMillis)
        parcel.writeLong(asyncMessageTimeoutMillis)
        parcel.writeInt(if (isInternal) 1 else 0)
        // A presence marker precedes the optional device so the reader knows whether to parse it.
        if (multiAdminDevice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            multiAdminDevice.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CommissioningSession> {
        override fun createFromParcel(parcel: Parcel): CommissioningSession {
            return CommissioningSession(parcel)
        }

        override fun newArray(size: Int): Array<CommissioningSession?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommissioningSession> = Creator()
    }
}
