/*
 * Marks the trouble-beep acknowledgement response as one that is never cached, by returning false
 * from shouldCacheResponse.
 */
package com.lorvirio.alarmmobile.android.feature.silencetroublebeeps.webservice;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

public class AcknowledgeTroubleBeepResponse extends BaseMwsResponse {
    @Override
    public boolean shouldCacheResponse() {
        return false;
    }
}
