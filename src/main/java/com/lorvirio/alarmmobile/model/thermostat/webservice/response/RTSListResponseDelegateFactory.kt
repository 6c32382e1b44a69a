/*
 * Chooses the response class for the remote temperature sensor list: GetRTSListResponse for
 * incremental loads, DashboardTemperatureSensorsResponse otherwise.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

object RTSListResponseDelegateFactory {

    /**
     * Returns a new delegate on each call; the when covers both Boolean values, so it needs no
     * else branch.
     */
    fun getDelegate(isIncremental: Boolean): RTSListResponseDelegate {
        return when (isIncremental) {
            true -> IncrementalRTSListResponseDelegate()
            false -> NonIncrementalRTSListResponseDelegate()
        }
    }

    interface RTSListResponseDelegate {
        /**
         * Restricted to subclasses of BaseResponse.
         */
        val cardDataClass: Class<out BaseResponse>
    }

    class IncrementalRTSListResponseDelegate : RTSListResponseDelegate {
        override val cardDataClass: Class<out BaseResponse> = GetRTSListResponse::class.java
    }

    class NonIncrementalRTSListResponseDelegate : RTSListResponseDelegate {
        override val cardDataClass: Class<out BaseResponse> =
                DashboardTemperatureSensorsResponse::class.java
    }
}
