/*
 * Declares, as abstract properties, the wireless-installation data that a concrete response must
 * supply. Callers can then read connection candidates, stored Wi-Fi credentials, encryption
 * settings and install commands through this one base type. Because it is both a BaseMwsResponse
 * and Parcelable, a subclass can be parsed from the web service and then passed between Android
 * components in a Bundle. Each subclass must still provide writeToParcel and a CREATOR.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallCommand
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessInstallEnumToFlagMapping
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * What a wireless installation needs to know of the device and the networks it may join.
 */
abstract class BaseInstallationInfoResponse : BaseMwsResponse(), Parcelable {
    abstract val potentialConnectionInfo: List<PotentialConnectionInfo>
    abstract val storedWifiCredentials: List<StoredWifiCredentials>
    abstract val deviceWifiNameFormat: String
    abstract val deviceSpecificNetworkInformation: String
    abstract val supportsSiteSurvey: Boolean
    abstract val enumToPayloadFlagMapping: List<WirelessInstallEnumToFlagMapping>
    abstract val encryptionAlgorithmPropertiesList: List<WirelessEncryptionAlgorithmProperties>
    abstract val encryptionPropertiesList: List<WirelessEncryptionProperties>
    abstract val wirelessInstallCommands: List<WirelessCameraInstallCommand>

    /**
     * Zero declares that the parcel carries no file descriptors; a subclass that writes one must
     * override this.
     */
    override fun describeContents(): Int = 0
}
