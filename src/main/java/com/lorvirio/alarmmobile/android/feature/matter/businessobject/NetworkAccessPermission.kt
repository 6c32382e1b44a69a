package com.lorvirio.alarmmobile.android.feature.matter.businessobject

/** Whether the looked-up device may join the network (LookupDeviceInfo networkAccessPermission). */
enum class NetworkAccessPermission {
    Allowed,
    Denied
}
