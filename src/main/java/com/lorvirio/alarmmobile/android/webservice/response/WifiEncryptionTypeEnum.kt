package com.lorvirio.alarmmobile.android.webservice.response

/**
 * The encryption of a Wi-Fi network a device joins, by the code the server sends.
 */
enum class WifiEncryptionTypeEnum(val value: Int) {
    WPA2(0)
}
