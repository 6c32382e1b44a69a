/*
 * Response that holds an image sensor event status integer, set through its single setter.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

public class DeleteImageSensorEventResponse extends BaseMwsResponse
{
    private int mImageSensorEventStatus;

    public void setImageSensorEventStatus(final int imageSensorEventStatus)
    {
        mImageSensorEventStatus = imageSensorEventStatus;
    }
}
