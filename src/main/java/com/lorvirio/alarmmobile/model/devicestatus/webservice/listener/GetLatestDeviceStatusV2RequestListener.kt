package com.lorvirio.alarmmobile.model.devicestatus.webservice.listener

import android.os.Bundle
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request
import com.lorvirio.alarmmobile.model.devicestatus.webservice.response.GetLatestDeviceStatusV2Response
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * Hands the latest device status to the model delegates; the bundle names the location that asked
 * (LOCATION_NAME).
 */
class GetLatestDeviceStatusV2RequestListener(
    request: GetLatestDeviceStatusV2Request,
    appNetworkInterface: AppNetworkInterface,
    msaManager: IMultiSystemAccessManager,
    locationName: String
) : BaseModelRequestListener<GetLatestDeviceStatusV2Response>(
    request,
    appNetworkInterface,
    Bundle().apply { putString("LOCATION_NAME", locationName) },
    msaManager
)
