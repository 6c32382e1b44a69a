/*
 * Holds one camera's settings entry: Moshi decodes it from JSON by the mapped keys, and it can
 * also travel through an Android Parcel using a hand-written layout. The constructor defaults fill
 * in flags missing from the JSON, while networkInfo is @Transient, so JSON decoding leaves it null
 * and only the parcel path carries it. writeToParcel and CREATOR.createFromParcel must walk the
 * fields in the same order. Each nullable nested object is preceded by an int presence flag and
 * then written with its own layout.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo
import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.LightCameraType
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.BatteryInformation
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated Moshi adapter uses the constructor defaults for absent keys; a missing key without
 * a default, such as Name or DeviceId, fails decoding.
 */
@JsonClass(generateAdapter = true)
data class SettingsCameraListItem(
    @Json(name = "DeviceId") val id: Int,
    @Json(name = "UnitId") val unitId: Int,
    @Json(name = "Name") val name: String,
    @Json(name = "SmallImageURL") val smallImageUrl: String,
    @Json(name = "MediumImageURL") val mediumImageUrl: String,
    @Json(name = "LargeImageURL") val largeImageUrl: String,
    @Json(name = "Model") val model: String,
    @Json(name = "MacAddress") val macAddress: String,
    @Json(name = "ConnectedSvr") val connectedSvr: ConnectedSvr? = null,
    @Json(name = "IsAlertCamera") val isAlertCamera: Boolean,
    @Json(name = "LightCameraType") internal val rawLightCameraType: Int = LightCameraType.NONE.value,
    @Json(name = "SupportsTwoWayAudio") val supportsTwoWayAudio: Boolean = false,
    @Json(name = "IsDoorbellCamera") val isDoorbellCamera: Boolean = false,
    @Json(name = "SupportsSDCardRecording") val supportsSdCardRecording: Boolean = false,
    @Json(name = "SupportsRecordingRules") val supportsRecordingRules: Boolean = true,
    @Json(name = "HasVideoSettings") val hasVideoSettings: Boolean = true,
    @Json(name = "SupportsPrivacyMode") val supportsPrivacyMode: Boolean = false,
    @Json(name = "HasNetworkSettings") val hasNetworkSettings: Boolean = true,
    @Json(name = "IsCameraNameLocked") val isCameraNameLocked: Boolean = false,
    @Json(name = "FormattedSupportPhoneNumber") val formattedSupportPhoneNumber: String = "",
    @Json(name = "SupportsViewUsageReport") val supportsViewUsageReport: Boolean = true,
    @Json(name = "BatteryInformation") val batteryInformation: BatteryInformation? = null,
    @Transient val networkInfo: NetworkInfo? = null,
    @Json(name = "SupportsBleDeviceRecovery") val supportsBleDeviceRecovery: Boolean = false
) : Parcelable {
    // Recomputed from rawLightCameraType on every read, so the parcel and equality checks work
    // with the exact int from JSON rather than the enum.
    val lightCameraType: LightCameraType
        get() = LightCameraType.fromInt(rawLightCameraType)

    // Recorder link for the camera; it is written inline inside the parent's parcel layout, after
    // the parent's presence flag.
    @JsonClass(generateAdapter = true)
    data class ConnectedSvr(
        @Json(name = "RecorderID") val recorderId: Int,
        @Json(name = "RecorderName") val recorderName: String,
        @Json(name = "RecorderChannel") val recorderChannel: Int?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        // Layout is recorderId, recorderName, then a presence int; the channel value follows only
        // when present. For example, channel 3 writes 1 then 3, while null writes just 0.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(recorderId)
            parcel.writeString(recorderName)
            if (recorderChannel == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(recorderChannel)
            }
        }
        // Reads back in the writeToParcel order; the second readInt runs only when the flag is
        // nonzero, so a null channel consumes one int and a set channel consumes two.
        companion object CREATOR : Parcelable.Creator<ConnectedSvr> {
            override fun createFromParcel(parcel: Parcel): ConnectedSvr {
                return ConnectedSvr(
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            /**
             * Required by Parcelable.Creator for typed array unparceling; the slots start null.
             */
            override fun newArray(size: Int): Array<ConnectedSvr?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Returns no special content flags for this object.
    override fun describeContents(): Int {
        return 0
    }

    // Field order here is the wire format: any field added, removed or moved must change
    // createFromParcel at the same position, or every later read is shifted.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(unitId)
        parcel.writeString(name)
        parcel.writeString(smallImageUrl)
        parcel.writeString(mediumImageUrl)
        parcel.writeString(largeImageUrl)
        parcel.writeString(model)
        parcel.writeString(macAddress)
        // Presence flag 0 or 1 before the nested object, so the reader knows whether a
        // ConnectedSvr layout follows.
        if (connectedSvr == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            connectedSvr.writeToParcel(parcel, flags)
        }
        // Booleans go out as ints 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (isAlertCamera) 1 else 0)
        // The raw int is written, not the enum, so values that LightCameraType may not name still
        // round-trip unchanged.
        parcel.writeInt(rawLightCameraType)
        parcel.writeInt(if (supportsTwoWayAudio) 1 else 0)
        parcel.writeInt(if (isDoorbellCamera) 1 else 0)
        parcel.writeInt(if (supportsSdCardRecording) 1 else 0)
        parcel.writeInt(if (supportsRecordingRules) 1 else 0)
        parcel.writeInt(if (hasVideoSettings) 1 else 0)
        parcel.writeInt(if (supportsPrivacyMode) 1 else 0)
        parcel.writeInt(if (hasNetworkSettings) 1 else 0)
        parcel.writeInt(if (isCameraNameLocked) 1 else 0)
        parcel.writeString(formattedSupportPhoneNumber)
        parcel.writeInt(if (supportsViewUsageReport) 1 else 0)
        if (batteryInformation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            batteryInformation.writeToParcel(parcel, flags)
        }
        // The only route by which networkInfo survives, since JSON decoding never sets it.
        if (networkInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            networkInfo.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (supportsBleDeviceRecovery) 1 else 0)
    }

    // Rebuilds an item from a parcel written by writeToParcel, reading into locals in that exact
    // sequence before constructing.
    companion object CREATOR : Parcelable.Creator<SettingsCameraListItem> {
        override fun createFromParcel(parcel: Parcel): SettingsCameraListItem {
            val id = parcel.readInt()
            val unitId = parcel.readInt()
            val name = parcel.readString()
            val smallImageUrl = parcel.readString()
            val mediumImageUrl = parcel.readString()
            val largeImageUrl = parcel.readString()
            val model = parcel.readString()
            val macAddress = parcel.readString()
            // A flag of 0 means no recorder bytes follow; otherwise the nested creator consumes
            // its own fields from the same parcel position.
            val connectedSvr =
                if (parcel.readInt() == 0) null else ConnectedSvr.CREATOR.createFromParcel(parcel)
            // Any nonzero int becomes true, matching the 1/0 written for each flag.
            val isAlertCamera = parcel.readInt() != 0
            val rawLightCameraType = parcel.readInt()
            val supportsTwoWayAudio = parcel.readInt() != 0
            val isDoorbellCamera = parcel.readInt() != 0
            val supportsSdCardRecording = parcel.readInt() != 0
            val supportsRecordingRules = parcel.readInt() != 0
            val hasVideoSettings = parcel.readInt() != 0
            val supportsPrivacyMode = parcel.readInt() != 0
            val hasNetworkSettings = parcel.readInt() != 0
            val isCameraNameLocked = parcel.readInt() != 0
            val formattedSupportPhoneNumber = parcel.readString()
            val supportsViewUsageReport = parcel.readInt() != 0
            val batteryInformation =
                if (parcel.readInt() == 0) null else BatteryInformation.CREATOR.createFromParcel(parcel)
            val networkInfo =
                if (parcel.readInt() == 0) null else NetworkInfo.CREATOR.createFromParcel(parcel)
            val supportsBleDeviceRecovery = parcel.readInt() != 0
            // The arguments are positional and follow the constructor declaration order. Each !!
            // throws if the parcel held a null string at that slot, which writeToParcel does not
            // produce for these non-null fields.
            return SettingsCameraListItem(
                id,
                unitId,
                name!!,
                smallImageUrl!!,
                mediumImageUrl!!,
                largeImageUrl!!,
                model!!,
                macAddress!!,
                connectedSvr,
                isAlertCamera,
                rawLightCameraType,
                supportsTwoWayAudio,
                isDoorbellCamera,
                supportsSdCardRecording,
                supportsRecordingRules,
                hasVideoSettings,
                supportsPrivacyMode,
                hasNetworkSettings,
                isCameraNameLocked,
                formattedSupportPhoneNumber!!,
                supportsViewUsageReport,
                batteryInformation,
                networkInfo,
                supportsBleDeviceRecovery
            )
        }

        /**
         * Creates a null-filled array of the requested size, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<SettingsCameraListItem?> {
            return arrayOfNulls(size)
        }
    }
}
