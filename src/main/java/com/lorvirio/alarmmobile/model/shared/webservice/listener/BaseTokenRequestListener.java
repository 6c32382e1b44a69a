/*
 * Acts on a parsed web-service response according to its token status. It saves seamless-login
 * data or customer permissions through the multi-system access manager, sets or clears the
 * session, and reports the outcome to the RequestListenerDelegate. Subclasses see successful
 * responses only through notifyTokenValid. For token statuses 0 to 3, and for transport failures,
 * doRequestFinished runs exactly once, after that status's own notifications.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.listener;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.RequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.error.RetryDeniedException;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

/**
 * Abstract base class for all Model request listeners
 *
 * @param <T> the type of response that is expected
 */
public abstract class BaseTokenRequestListener<T extends BaseMwsResponse> implements RequestListener<T> {

	/**
	 * The request this listener answers. It supplies the customer id for socket setup, is handed
	 * to the delegate on server and unexpected errors, and answers hasNoConnection.
	 */
	private final BaseTokenRequest<T> mRequest;
	protected final RequestListenerDelegate mRequestListenerDelegate;

	/**
	 * Target for persisting permissions and seamless-login data; it can be injected through the
	 * three-argument constructor.
	 */
	private final IMultiSystemAccessManager mMsaManager;

	public BaseTokenRequestListener(final RequestListenerDelegate requestListenerDelegate,
	                                final BaseTokenRequest<T> request) {
		// Uses a fresh MultiSystemAccessManager when none is injected.
		this(requestListenerDelegate, request, new MultiSystemAccessManager());
	}

	public BaseTokenRequestListener(final RequestListenerDelegate requestListenerDelegate,
	                                final BaseTokenRequest<T> request,
	                                final IMultiSystemAccessManager multiSystemAccessManager) {
		mMsaManager = multiSystemAccessManager;
		mRequest = request;
		mRequestListenerDelegate = requestListenerDelegate;
	}

	@Override
	public void notifyHttpRequestComplete(final T responseObject) {

		// Read once up front and may be null; only the status 0 and status 3 branches use it.
		final SeamlessLoginData seamlessLoginData = responseObject.getSeamlessLoginData();

		switch (responseObject.getTokenStatus()) {

			// token valid
			case 0:
				if (responseObject.didSeamlesslyLogin()) {
					if (seamlessLoginData == null) {
						BaseLogger.w("SeamlessLoginNewResponse is null in: " + responseObject.getClass().getCanonicalName());
						// Nothing to persist: the response is handled as a plain valid one.
						notifyTokenValid(responseObject);
						doRequestFinished();
						break;
					}
					BaseLogger.w("persist on seamless login");
					// Permissions and properties are persisted and the session token is set before
					// any notification, so delegates reached through notifyTokenValid run after
					// the saved state is in place.
					mMsaManager.persist(seamlessLoginData.getDefaultCustomerId(), seamlessLoginData.getCustomerPermissions(),
							seamlessLoginData.getEnterpriseProperties());
					new RequestProcessor().setSessionToken(seamlessLoginData.getSessionToken());
					// client version too old
					if (seamlessLoginData.getClientVersionStatus() == 2) {
						// In this case notifyTokenValid is not called for the response, but socket
						// setup and doRequestFinished below still run.
						notifyVersionTooOld(seamlessLoginData.getNewVersionDownloadUrl());
					} else {
						notifyTokenValid(responseObject);
					}
				} else {
					// With enterprise groups supported, permissions are persisted even when the
					// response carries none; otherwise they are persisted only when present.
					if (mMsaManager.supportsEnterpriseGroups() || responseObject.getSelectedCustomerPermissions() != null) {
						BaseLogger.w("persist on valid token");
						mMsaManager.persistCustomerPermissions(responseObject.getSelectedCustomerPermissions());
					}
					notifyTokenValid(responseObject);
				}
				// A socket is started only when there is no pending account setup URL;
				// seamless-login data with an empty URL counts as no setup.
				if (!accountNeedsSetup(responseObject)) {
					mRequestListenerDelegate.initSocketIfNecessary(mRequest.getCustomerId());
				}
				doRequestFinished();
				break;
			// session expired
			case 1:
				// The session is cleared before delegates hear of the expiry.
				mRequestListenerDelegate.clearSession(false);
				notifySessionExpired();
				doRequestFinished();
				break;
			// insufficient permissions
			case 2:
				// With enterprise groups the session is kept and the new permissions are stored;
				// without them the session is cleared instead.
				if (mMsaManager.supportsEnterpriseGroups()) {
					BaseLogger.w("persist on insufficient permissions");
					mMsaManager.persistCustomerPermissions(responseObject.getSelectedCustomerPermissions());
				} else {
					mRequestListenerDelegate.clearSession(false);
				}
				notifyInsufficientPermissions();
				doRequestFinished();
				break;
			// account setup url token
			case 3:
				// A non-empty url token takes priority over any seamless-login data in the
				// response.
				if (!StringUtils.isNullOrEmpty(responseObject.getUrlToken())) {
					// Without seamless-login data, a blank SeamlessLoginData is created just to
					// carry the setup URL.
					final SeamlessLoginData accountSetupData = seamlessLoginData == null ? new SeamlessLoginData() : seamlessLoginData;
					accountSetupData.setAccountSetupUrl(responseObject.getUrlToken());
					AlarmDelegatesManager.INSTANCE.notifyAccountSetup(accountSetupData);
					new RequestProcessor().clearQueue();
				} else if (responseObject.didSeamlesslyLogin() && seamlessLoginData != null) {
					// Only login results 0 and 9 keep the session; any other result clears it and
					// reports expiry.
					if (seamlessLoginData.getLoginResult() == 0
							|| seamlessLoginData.getLoginResult() == 9) {
						new RequestProcessor().setSessionToken(seamlessLoginData.getSessionToken());
						// With an empty setup URL, nothing beyond the new session token and
						// doRequestFinished follows.
						if (!StringUtils.isNullOrEmpty(seamlessLoginData.getAccountSetupUrl())) {
							AlarmDelegatesManager.INSTANCE.notifyAccountSetup(seamlessLoginData);
							new RequestProcessor().clearQueue();
						}
					} else {
						mRequestListenerDelegate.clearSession(false);
						notifySessionExpired();
					}
				} else {
					// Status 3 with neither a url token nor seamless login data is reported as a
					// server error.
					notifyServerError();
				}
				doRequestFinished();
				break;
		}
	}

	/**
	 * True only when seamless-login data exists and carries a non-empty account setup URL.
	 */
	private boolean accountNeedsSetup(final BaseMwsResponse responseObject) {
		return responseObject.getSeamlessLoginData() != null
			&& !StringUtils.isNullOrEmpty(responseObject.getSeamlessLoginData().getAccountSetupUrl());
	}

	@Override
	public final void notifyHttpRequestFailed(final Throwable exception) {
		notifyUnexpectedError(exception);
		doRequestFinished();
	}

	@Override
	public void notifyOutageReported(final String outageMessage) {
		mRequestListenerDelegate.notifyOutageReported(outageMessage);
	}

	protected boolean hasNoConnection() {
		return mRequest.hasNoConnection();
	}

	protected void notifySessionExpired() {
		mRequestListenerDelegate.notifySessionExpired();
	}

	protected void notifyInsufficientPermissions() {
		mRequestListenerDelegate.notifyInsufficientPermissions();
	}

	protected void notifyServerError() {
		mRequestListenerDelegate.notifyServerError(mRequest);
	}

	protected void notifyVersionTooOld(final String downloadUrl) {
		mRequestListenerDelegate.notifyVersionTooOld(downloadUrl);
	}

	protected void notifyUnexpectedError(final Throwable exception) {
		// A RetryDeniedException sends no error notification, but the caller still runs
		// doRequestFinished.
		if (exception instanceof RetryDeniedException) {
			return;
		}
		mRequestListenerDelegate.notifyUnexpectedError(mRequest, null);
	}

	/**
	 * Subclasses may override this, as BaseModelRequestListener does to pass its extra-data
	 * bundle.
	 */
	protected void doRequestFinished() {
		mRequestListenerDelegate.doRequestFinished();
	}

	/**
	 * Called for token status 0, except when seamless login reports a client version status of 2.
	 */
	protected abstract void notifyTokenValid(T successResponse);
}
