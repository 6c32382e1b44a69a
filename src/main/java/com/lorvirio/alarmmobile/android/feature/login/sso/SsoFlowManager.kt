/*
 * Drives the single-sign-on login screen as a state machine over SsoLoginState. UI events and
 * server callbacks arrive through the public methods, and each one first checks the current state,
 * logging and ignoring calls made in the wrong state. transitionToState records the new state,
 * runs the onStateChanged callback, and then updates the optional view to match. Submitting a
 * username sends a redirect-URL request through SsoLoginClient, and its outcome returns via
 * onLoginWithSsoResponse or onLoginWithSsoResponseFailed.
 */
package com.lorvirio.alarmmobile.android.feature.login.sso

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.login.sso.businessobject.SsoLoginState
import com.lorvirio.alarmmobile.android.feature.login.sso.businessobject.SsoLoginViewProperties
import com.lorvirio.alarmmobile.android.feature.login.sso.client.SsoLoginClient
import com.lorvirio.alarmmobile.android.feature.login.sso.view.SsoLoginView
import com.lorvirio.alarmmobile.android.feature.login.sso.webservice.GetSsoRedirectUrlResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class SsoFlowManager(
  private val view: SsoLoginView?,
  requestProcessor: IRequestProcessor,
  onStateChanged: Runnable
) {

  /**
   * The init block sets this during construction, so no public method can read it unset.
   */
  private lateinit var loginState: SsoLoginState

  private var onStateChanged: Runnable? = onStateChanged

  /**
   * Property initializers run in declaration order, so the client exists before the init block. It
   * receives this manager so it can deliver results back to it.
   */
  private var client: SsoLoginClient = SsoLoginClient(this, requestProcessor)

  /**
   * The onStateChanged callback and the view update already run here, during construction, with
   * NOT_STARTED.
   */
  init {
    transitionToState(SsoLoginState.NOT_STARTED)
  }

  fun getLoginState() = loginState

  /* Events */
  fun onLoginWithSsoClicked() {
    if (getLoginState() != SsoLoginState.NOT_STARTED) {
      BaseLogger.e("Invalid SSO Login state: onLoginWithSsoClicked called in state ${getLoginState()}")
      return
    }
    transitionToState(SsoLoginState.ENTER_USERNAME)
  }

  fun onNextClicked(usernameEntry: CharSequence?) {
    if (getLoginState() != SsoLoginState.ENTER_USERNAME) {
      BaseLogger.e("Invalid SSO Login state: onNextClicked called in state ${getLoginState()}")
      return
    }

    // Null, empty or whitespace-only input shows a warning, sends no request and leaves the state
    // at ENTER_USERNAME.
    if (usernameEntry.isNullOrBlank()) {
      view?.showLoginWarning(R.string.login_username_empty_warning)
      return
    }

    // Both response handlers require REQUEST_IN_PROGRESS, so the state must change before the
    // request is sent.
    transitionToState(SsoLoginState.REQUEST_IN_PROGRESS)

    // Request redirect URL from server
    client.doGetSsoRedirectUrlRequest(usernameEntry.toString())
  }

  fun onLoginWithSsoResponse(response: GetSsoRedirectUrlResponse) {
    if (getLoginState() != SsoLoginState.REQUEST_IN_PROGRESS) {
      BaseLogger.d("Invalid SSO Login state: onLoginWithSsoResponse called in state ${getLoginState()}")
      return
    }
    // Checks are ordered failure first, then showPassword, then redirectUrl. For example, a
    // successful response with showPassword true and a non-empty URL goes to ENTER_PASSWORD, and
    // the URL is ignored.
    if (!response.isSuccess) {
      transitionToState(SsoLoginState.ENTER_USERNAME)
      view?.showLoginWarning(R.string.login_dialog_error)
    } else if (response.showPassword) {
      transitionToState(SsoLoginState.ENTER_PASSWORD)
    } else if (response.redirectUrl.isNotEmpty()) {
      transitionToState(SsoLoginState.LAUNCH_REDIRECT, response.redirectUrl)
    } else {
      BaseLogger.e("Invalid response in onLoginWithSsoResponse")
      transitionToState(SsoLoginState.NOT_STARTED)
    }
  }

  fun onLoginWithSsoResponseFailed() {
    if (getLoginState() != SsoLoginState.REQUEST_IN_PROGRESS) {
      BaseLogger.d("Invalid SSO Login state: onLoginWithSsoResponseFailed called in state ${getLoginState()}")
      return
    }
    transitionToState(SsoLoginState.ENTER_USERNAME)
    view?.showLoginWarning(R.string.login_dialog_error)
  }

  /**
   * Returns whether the back press was consumed. In REQUEST_IN_PROGRESS it is consumed without any
   * state change, so back cannot leave a pending request.
   */
  fun onBackClicked(): Boolean {
    return when (getLoginState()) {
      SsoLoginState.NOT_STARTED -> false
      SsoLoginState.ENTER_USERNAME -> {
        transitionToState(SsoLoginState.NOT_STARTED)
        true
      }
      SsoLoginState.REQUEST_IN_PROGRESS -> true
      SsoLoginState.ENTER_PASSWORD -> {
        transitionToState(SsoLoginState.ENTER_USERNAME)
        true
      }
      else -> false
    }
  }

  private fun transitionToState(newState: SsoLoginState, extra: String? = null) {
    loginState = newState
    BaseLogger.d("SSO Login State changed to: ${getLoginState()}")

    // The callback runs before the view is updated. For LAUNCH_REDIRECT it runs twice: once for
    // LAUNCH_REDIRECT and once for the nested move to ENTER_USERNAME.
    onStateChanged?.run()

    when (getLoginState()) {
      SsoLoginState.NOT_STARTED -> {
        view?.updateSsoViews(
          SsoLoginViewProperties(
            isCustomerIdPartVisible = true,
            isEnterCustomerIdSelected = true,
            isSsoPartVisible = true,
            isCustomerIdSelectorsVisible = true,
            isCancelButtonVisible = true
          )
        )
      }
      SsoLoginState.ENTER_USERNAME -> {
        view?.updateSsoViews(
          SsoLoginViewProperties(
            isCustomerIdPartVisible = false,
            isLoginFabVisible = true,
            titleResId = R.string.login_with_sso,
            promptResId = R.string.login_with_sso_prompt
          )
        )
      }
      // Only the progress dialog and keyboard are touched here; no SsoLoginViewProperties are sent
      // in this state.
      SsoLoginState.REQUEST_IN_PROGRESS -> {
        view?.toggleProgressDialog(true)
        view?.hideKeyboard()
      }
      SsoLoginState.ENTER_PASSWORD -> {
        view?.updateSsoViews(
          SsoLoginViewProperties(
            isCustomerIdPartVisible = true,
            isEnterCustomerIdSelected = true,
            isSsoPartVisible = true,
            isCustomerIdSelectorsVisible = true
          )
        )
      }
      // The manager never rests in this state. Even when extra is null and nothing is launched,
      // the state still moves on to ENTER_USERNAME.
      SsoLoginState.LAUNCH_REDIRECT -> {
        extra?.let {
          view?.launchRedirectUrl(extra)
        }
        // Return to username entry once the redirect has been handed off
        transitionToState(SsoLoginState.ENTER_USERNAME)
      }
    }
  }

  /**
   * Returns true for exactly the three states in which onBackClicked returns true.
   */
  fun shouldHandleBackNavigation(): Boolean {
    return when (getLoginState()) {
      SsoLoginState.ENTER_USERNAME,
      SsoLoginState.REQUEST_IN_PROGRESS,
      SsoLoginState.ENTER_PASSWORD -> true
      else -> false
    }
  }

}
