package com.lorvirio.alarmmobile.model.shared.webservice.listener;

import android.os.Bundle;

import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

/**
 * This class is responsible for notifying all delegates that are
 * related to a server response
 * 
 * @param <T>
 *            - response type
 */
public class BaseModelRequestListener<T extends BaseMwsResponse> extends
		BaseTokenRequestListener<T> {

	/**
	 * Handles notification of the model delegate managers
	 */
	private final ModelRequestListenerDelegate mModelRequestListenerDelegate;

	/**
	 * The bundle to be passed to the subclasses so they can add information
	 * about the status of the response
	 */
	protected Bundle mExtraData;

	/**
	 * For classes that would like to throw additional data into the listener
	 * they create and pass to the request, this adapter is built
	 * 
	 * @param delegate
	 *            Delegate to notify of response data
	 */
	public BaseModelRequestListener(BaseTokenRequest<T> request,
			ModelRequestListenerDelegate delegate) {
		this(request, delegate, new Bundle());
	}

	/**
	 * For classes that would like to throw additional data into the listener
	 * they create and pass to the request, this adapter is built
	 * 
	 * @param delegate
	 *            Delegate to notify of response data
	 */
	public BaseModelRequestListener(final BaseTokenRequest<T> request,
			final ModelRequestListenerDelegate delegate,
			final Bundle extraData) {
		// A null bundle is replaced with an empty one, so mExtraData is never null and the puts
		// below always have a target.
		this(request, delegate, extraData == null ? new Bundle()
				: extraData, new MultiSystemAccessManager());
	}

	/**
	 * For classes that would like to throw additional data into the listener
	 * they create and pass to the request, this adapter is built
	 * 
	 * @param delegate
	 *            Delegate to notify of response data
	 */
	public BaseModelRequestListener(final BaseTokenRequest<T> request,
			final ModelRequestListenerDelegate delegate,
			final Bundle extraData, final IMultiSystemAccessManager msaManager) {
		super(delegate, request, msaManager);
		mModelRequestListenerDelegate = delegate;
		mExtraData = extraData;
		// Every bundle handed to the delegates carries the request class name and customer id.
		// These keys overwrite any entries of the same name that the caller put in extraData.
		mExtraData
				.putString("REQUEST_CLASS", request.getClass().getCanonicalName());
		mExtraData.putInt("CUSTOMER_ID", request.getCustomerId());
	}

	@Override
	protected void notifyTokenValid(T response) {

		// Delegates receive this same bundle, including any flags subclasses added through
		// addExtraData.
		mModelRequestListenerDelegate.notifyModelDelegates(response, mExtraData);
	}

	@Override
	protected void doRequestFinished() {
		mModelRequestListenerDelegate.doRequestFinished(mExtraData);
	}

	protected void addExtraData(String fieldName, boolean fieldValue) {
		mExtraData.putBoolean(fieldName, fieldValue);
	}

	protected int getCustomerId() {
		// -1 is returned only if the "CUSTOMER_ID" key has gone missing from mExtraData, since the
		// constructor always sets it.
		return mExtraData.getInt("CUSTOMER_ID", -1);
	}
}
