/*
 * Response base that keeps its success flag and error message in its own fields, overriding the
 * inherited accessors so they read and write these fields.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

public class BaseCentralStationResponse extends BaseMwsResponse
{
    /**
     * Public, so code can set or read these fields directly as well as through the accessors.
     */
    public boolean mSuccess;
    public String mErrorMessage;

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

    @Override
    public String getErrorMessage()
    {
        return mErrorMessage;
    }

    @Override
    public void setErrorMessage(final String errorMessage)
    {
        mErrorMessage = errorMessage;
    }
}
