/*
 * Keeps its own success flag and error message, overriding the base response's accessors for both.
 * Success is false and the message is null until the setters are called.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

public class AddEditFenceResponse extends BaseMwsResponse {

    private boolean mSuccess;

    private String mErrorMessage;

    @Override
    public boolean isSuccess() {
        return mSuccess;
    }

    @Override
    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public void setSuccess(final boolean success) {
        mSuccess = success;
    }

    @Override
    public void setErrorMessage(final String errorMessage) {
        mErrorMessage = errorMessage;
    }

}
