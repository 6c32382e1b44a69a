package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A Wi-Fi network the device being installed is to join: its name, the password entered, and
 * whether it comes from the credentials the server has stored.
 */
@Parcelize
data class WifiNetworkListItem(
    val ssid: String = "",
    val password: String = "",
    val isStoredWifi: Boolean = false
) : Parcelable

/** A network joined without a password. */
fun WifiNetworkListItem.isOpenWifiNetwork(): Boolean = password.isEmpty()
