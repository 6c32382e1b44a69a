/*
 * Holds the server's answer about how to set up a wireless camera and lets that answer travel
 * between Android components as a Parcelable. Moshi builds an instance from JSON, falling back to
 * the constructor defaults. writeToParcel flattens it field by field, and the nested Creator
 * rebuilds it by reading the same fields back in the same sequence. The two methods therefore
 * share a byte layout: any field added, removed or reordered in one must change identically in the
 * other.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallCommand
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessInstallEnumToFlagMapping
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter maps each capitalised JSON key to a property. A key absent from the
 * payload keeps its default: empty lists, empty strings, or true for supportsSiteSurvey.
 */
@JsonClass(generateAdapter = true)
data class GetDeviceInstallationInfoResponse(

        @Json(name = "PotentialConnectionInfo")
        override val potentialConnectionInfo: List<PotentialConnectionInfo> = ArrayList(),

        @Json(name = "StoredWifiCredentials")
        override val storedWifiCredentials: List<StoredWifiCredentials> = ArrayList(),

        @Json(name = "DeviceWifiNameFormat")
        override val deviceWifiNameFormat: String = "",

        @Json(name = "DeviceSpecificNetworkInformation")
        override val deviceSpecificNetworkInformation: String = "",

        @Json(name = "SupportsSiteSurvey")
        override val supportsSiteSurvey: Boolean = true,

        @Json(name = "EnumToPayloadFlagMapping")
        override val enumToPayloadFlagMapping: List<WirelessInstallEnumToFlagMapping> = emptyList(),

        @Json(name = "EncryptionAlgorithmPropertiesList")
        override val encryptionAlgorithmPropertiesList: List<WirelessEncryptionAlgorithmProperties> = emptyList(),

        @Json(name = "EncryptionPropertiesList")
        override val encryptionPropertiesList: List<WirelessEncryptionProperties> = emptyList(),

        @Json(name = "WirelessInstallCommands")
        override val wirelessInstallCommands: List<WirelessCameraInstallCommand> = emptyList(),

        @Json(name = "DeviceAPConnectInstruction")
        val deviceAPConnectInstruction: String = "") : BaseInstallationInfoResponse(), Parcelable {
    /**
     * Each list is written as its size followed by its elements. For example, two stored
     * credentials become the int 2 and then two credential records. The reader relies on that
     * count to know how many element records to consume before the next field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(potentialConnectionInfo.size)
        potentialConnectionInfo.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(storedWifiCredentials.size)
        storedWifiCredentials.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(deviceWifiNameFormat)
        dest.writeString(deviceSpecificNetworkInformation)
        // Parcel has no boolean writer used here, so the flag is stored as 1 or 0. The reader
        // treats any non-zero value as true.
        dest.writeInt(if (supportsSiteSurvey) 1 else 0)
        dest.writeInt(enumToPayloadFlagMapping.size)
        enumToPayloadFlagMapping.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(encryptionAlgorithmPropertiesList.size)
        encryptionAlgorithmPropertiesList.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(encryptionPropertiesList.size)
        encryptionPropertiesList.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(wirelessInstallCommands.size)
        wirelessInstallCommands.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(deviceAPConnectInstruction)
    }

    /**
     * Reads fields strictly in the order writeToParcel wrote them, since a Parcel has no field
     * names and any mismatch shifts every later read.
     */
    class Creator : Parcelable.Creator<GetDeviceInstallationInfoResponse> {
        override fun createFromParcel(parcel: Parcel): GetDeviceInstallationInfoResponse {
            val numPotentialConnections = parcel.readInt()
            val potentialConnectionInfo = ArrayList<PotentialConnectionInfo>(numPotentialConnections)
            for (i in 0 until numPotentialConnections) {
                // Each element's own CREATOR consumes exactly that element's bytes, leaving the
                // parcel positioned at the next element or at the next count.
                potentialConnectionInfo.add(PotentialConnectionInfo.CREATOR.createFromParcel(parcel))
            }
            val numStoredCreds = parcel.readInt()
            val storedWifiCredentials = ArrayList<StoredWifiCredentials>(numStoredCreds)
            for (i in 0 until numStoredCreds) {
                storedWifiCredentials.add(StoredWifiCredentials.CREATOR.createFromParcel(parcel))
            }
            // The !! throws a NullPointerException if the parcel holds a null string here. The
            // writer only ever writes these non-null String properties.
            val wifiNameFormat = parcel.readString()!!
            val networkInfo = parcel.readString()!!
            val supportSiteSurvey = parcel.readInt() != 0
            val numFlagMappings = parcel.readInt()
            val payloadFlagMapping = ArrayList<WirelessInstallEnumToFlagMapping>(numFlagMappings)
            for (i in 0 until numFlagMappings) {
                payloadFlagMapping.add(WirelessInstallEnumToFlagMapping.CREATOR.createFromParcel(parcel))
            }
            val numEncrAlg = parcel.readInt()
            val encrAlg = ArrayList<WirelessEncryptionAlgorithmProperties>(numEncrAlg)
            for (i in 0 until numEncrAlg) {
                encrAlg.add(WirelessEncryptionAlgorithmProperties.CREATOR.createFromParcel(parcel))
            }
            val numEncrProp = parcel.readInt()
            val encrProp = ArrayList<WirelessEncryptionProperties>(numEncrProp)
            for (i in 0 until numEncrProp) {
                encrProp.add(WirelessEncryptionProperties.CREATOR.createFromParcel(parcel))
            }
            val numWirelessInstall = parcel.readInt()
            val wirelessInstall = ArrayList<WirelessCameraInstallCommand>(numWirelessInstall)
            for (i in 0 until numWirelessInstall) {
                wirelessInstall.add(WirelessCameraInstallCommand.CREATOR.createFromParcel(parcel))
            }
            val deviceAp = parcel.readString()!!
            // Arguments are positional and must follow the constructor's parameter order, matching
            // the sequence in which the values were read.
            return GetDeviceInstallationInfoResponse(potentialConnectionInfo,
                    storedWifiCredentials, wifiNameFormat, networkInfo, supportSiteSurvey,
                    payloadFlagMapping, encrAlg, encrProp, wirelessInstall, deviceAp)
        }

        /**
         * The platform fills the returned null slots itself when it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<GetDeviceInstallationInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetDeviceInstallationInfoResponse> = Creator()
    }
}
