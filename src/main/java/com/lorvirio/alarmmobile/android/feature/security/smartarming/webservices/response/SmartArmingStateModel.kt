/*
 * Smart arming state that Moshi maps from JSON keys. It is also parcelled by hand for passing
 * between Android components. writeToParcel and createFromParcel must handle the fields in exactly
 * the same order: title, feature flag, edit icon, show flag.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartArmingStateModel(
    @Json(name = "Title")
    var title: String = "",
    @Json(name = "IsFeatureEnabled")
    var isFeatureEnabled: Boolean = false,
    @Json(name = "EditIcon")
    var editIcon: BackendImagesEnum = BackendImagesEnum.NOT_SET,
    @Json(name = "ShouldShowSmartArming")
    var shouldShowSmartArming: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(title)
        // Booleans are stored as 1 or 0. Reading treats any non-zero int as true.
        parcel.writeInt(
            if (isFeatureEnabled) {
                1
            } else {
                0
            },
        )
        // The enum is stored by its constant name. Renaming a constant breaks restoring any parcel
        // that holds the old name.
        parcel.writeString(editIcon.name)
        parcel.writeInt(
            if (shouldShowSmartArming) {
                1
            } else {
                0
            },
        )
    }

    companion object CREATOR : Parcelable.Creator<SmartArmingStateModel> {
        override fun createFromParcel(parcel: Parcel): SmartArmingStateModel {
            // Arguments are read positionally in write order. valueOf throws if the stored name
            // matches no BackendImagesEnum constant.
            return SmartArmingStateModel(
                parcel.readString()!!,
                parcel.readInt() != 0,
                BackendImagesEnum.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<SmartArmingStateModel?> {
            return arrayOfNulls(size)
        }
    }
}
