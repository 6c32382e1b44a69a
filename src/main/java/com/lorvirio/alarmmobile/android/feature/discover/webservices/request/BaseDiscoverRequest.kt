/*
 * Gives every discover request a shared base. It fixes the micro-API type to Discover and lets
 * subclasses build the common query map, which holds the app build string and a fixed device type
 * value.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.request

import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse

abstract class BaseDiscoverRequest<T : BaseMicroApiResponse> : MicroApiRequest<T>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.Discover

    companion object {
        private const val APP_BUILD_NUMBER = "applicationBuildNumber"
        private const val MOBILE_DEVICE_TYPE = "mobileDeviceType"
    }

    /**
     * Returns a new mutable map on each call, so a caller can add its own entries without
     * affecting other requests.
     */
    fun buildRequestParams() : HashMap<String, String> {
        return hashMapOf(
                APP_BUILD_NUMBER to VersionUtils.getBuildString(),
                MOBILE_DEVICE_TYPE to "2"
        )
    }

}
