package com.lorvirio.alarmmobile.android.feature.intercom.data

import com.lorvirio.alarmmobile.android.feature.intercom.permissions.ButterflyMXIntercomReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomCameraListResponse
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * The kind of intercom the intercom card shows: the response it is drawn from, the permission that
 * shows it, and when that response counts as data.
 */
sealed class IntercomData(
    val cardDataClass: Class<out BaseResponse>,
    val permissionsChecker: PermissionsChecker,
    val cardHasDataDelegate: (BaseResponse?) -> Boolean
) {
    /** A video intercom whose calls ring this phone: the system's intercom cameras. */
    class VimdIntercomData : IntercomData(
        GetIntercomCameraListResponse::class.java,
        VideoIntercomMobileDirectoryPermissionsChecker(),
        { (it as? GetIntercomCameraListResponse)?.intercomCameraList?.isNotEmpty() == true }
    )

    /** A ButterflyMX intercom: the readers it can buzz open. */
    class ButterflyMXIntercomData : IntercomData(
        GetButterflyMXReadersListResponse::class.java,
        ButterflyMXIntercomReadPermissionsChecker(),
        { (it as? GetButterflyMXReadersListResponse)?.readerItems?.isNotEmpty() == true }
    )
}
