package com.lorvirio.alarmmobile.model.devicestatus.webservice.request

import com.lorvirio.alarmmobile.model.devicestatus.webservice.response.GetLatestDeviceStatusV2Response
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks the system for the latest status of [deviceIds], waiting up to [devicesStatusPollingTimeout]
 * for the devices to answer. The reply (JSON) names the devices still refreshing.
 */
class GetLatestDeviceStatusV2Request(
    customerId: Int,
    devicesStatusPollingTimeout: Int,
    deviceIds: List<Int>
) : BaseTokenRequest<GetLatestDeviceStatusV2Response>(customerId) {

    init {
        setIntPostData("DevicesStatusPollingTimeout", devicesStatusPollingTimeout)
        setPostData("DeviceIds", deviceIds.joinToString(";"))
    }

    override fun getAction(): String = "GetLatestDeviceStatusV2"

    override fun useJson(): Boolean = true

    companion object {
        /** The polling timeout of a device sheet's reconnect (the thermostat sheet passes it too). */
        const val DEVICE_SHEET_POLLING_TIMEOUT = 20
    }
}
