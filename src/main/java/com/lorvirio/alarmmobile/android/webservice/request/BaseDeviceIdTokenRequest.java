/*
 * Base for token requests that also send a device id: the constructor passes the customer id up
 * and adds the device id as the "DeviceId" post field.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

public abstract class BaseDeviceIdTokenRequest<T extends BaseMwsResponse> extends BaseTokenRequest<T>
{
    public BaseDeviceIdTokenRequest(final int customerId, final int deviceId)
    {
        super(customerId);

        setPostData("DeviceId", String.valueOf(deviceId));
    }
}
