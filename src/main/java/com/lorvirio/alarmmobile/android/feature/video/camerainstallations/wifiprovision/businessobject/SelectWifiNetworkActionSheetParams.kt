package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject

import androidx.annotation.StringRes

/**
 * What the Wi-Fi network card's info sheet shows: its [title], the accessibility titles of the
 * sheet and its dialog, and the card's explanation.
 */
data class SelectWifiNetworkActionSheetParams(
    @StringRes val title: Int,
    val accessibilityTitlePair: Pair<Int, Int>,
    val wifiNetworkCardInfo: WifiNetworkCardInfo,
)

/** The explanation of a Wi-Fi network card. */
data class WifiNetworkCardInfo(@StringRes val text: Int)
