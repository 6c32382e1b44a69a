package com.lorvirio.alarmmobile.model.shared.webservice.modelmanager;

import android.os.Bundle;

import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * Interface for notification of model changes.
 */
public interface ModelDelegate {

	<T extends BaseResponse> void handleUpdate(final T responseObject, final Bundle extraData);

// ----------------------------------//
// ------- Session Handling ---------//
// ----------------------------------//

	/**
	 * Called when a request has failed.
	 */
	<T extends BaseRequest<?>> void onRequestFailed(T requestClass, HttpException exception);


	/**
	 * Called when a request could not be sent for lack of a connection.
	 */
	<T extends BaseRequest<?>> void handleNoConnection(T requestClass);

	void onRetryDialogConfirmed(String message);

// ----------------------------------//
// ---------- Polling ----------------//
// ----------------------------------//

	void handlePollingStarted(Bundle extraData);

	boolean isUpdateRelevant(String modelId);

	/**
	 * Called if the polling request timed out this can be for a number of reasons. You will
	 * need to handle them depending on the type of polling request you are doing on your own
	 */
	<T extends BaseMwsResponse> void uberPollingTimedOut(T response, Bundle extraData);

	/**
	 * Called if the Uber polling succeeded.
	 */
	<T extends BaseMwsResponse> void uberPollingSucceeded(T response, Bundle extraData);

	void doRequestFinished(final Bundle extraData);

}
