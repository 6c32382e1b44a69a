/*
 * Empty response type whose shouldCacheResponse always returns false, keeping it out of caching.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

public class DeleteActionSetResponse extends BaseMwsResponse
{
    @Override
    public boolean shouldCacheResponse()
    {
        return false;
    }
}
