/*
 * Response that keeps its own success flag, with the inherited isSuccess and setSuccess overridden
 * to read and write this field.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

public class DismissUpsellOfferResponse extends BaseMwsResponse
{
    private boolean mSuccess;

    @Override
    public boolean isSuccess()
    {
        return mSuccess;
    }

    @Override
    public void setSuccess(final boolean success)
    {
        mSuccess = success;
    }
}
