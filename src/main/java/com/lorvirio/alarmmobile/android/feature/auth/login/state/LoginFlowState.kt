package com.lorvirio.alarmmobile.android.feature.auth.login.state

import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * LoginFlowState class that emits signals when the state changes.
 * It manages two primary flags: isLoginInProgress and isDialogVisible.
 */
class LoginFlowState(private val onStateChangedCallback: Runnable) {
	/**
	 * Setter for isLoginInProgress that emits a signal when the value changes.
	 * If the new value differs from the current value, it updates the flag and emits a signal.
	 */
	var isLoginInProgress: Boolean = false
		set(value) {
			// The callback runs only on a real change. Assigning the current value logs nothing
			// and never notifies.
			val current = field
			if (value != current) {
				BaseLogger.d("Login progress changed from $current to $value")
				field = value
				onStateChangedCallback.run()
			}
		}

	/**
	 * Setter for isDialogVisible that emits a signal when the value changes.
	 * If the new value differs from the current value, it updates the flag and emits a signal.
	 */
	var isDialogVisible: Boolean = false
		set(value) {
			val current = field
			if (value != current) {
				BaseLogger.d("Dialog visibility changed from $current to $value")
				field = value
				onStateChangedCallback.run()
			}
		}

	/**
	 * Resets the login flow state to its initial values.
	 * Both flags are set to false, which will emit state change signals if they were previously true.
	 */
	fun resetToInitialState(){
		val wasLoginInProgress = isLoginInProgress
		val wasDialogVisible = isDialogVisible

		// Logs only when something was set. The assignments below still run, but they emit nothing
		// for flags already false.
		if(wasLoginInProgress || wasDialogVisible){
			BaseLogger.d("LoginFlowState reset: (L=$wasLoginInProgress, D=$wasDialogVisible) " +
					"-> (L=false, D=false)")
		}

		// With both flags true, the callback runs twice. During the first run, isDialogVisible is
		// still true.
		isLoginInProgress = false
		isDialogVisible = false
	}

	/**
	 * Determines if the back button should handle navigation.
	 * Returns true if the user is in the middle of a login, and the dialog is not visible.
	 */
	fun shouldHandleBackNavigation(): Boolean{
		// A visible dialog takes precedence: back navigation is not handled while it shows, even
		// mid-login.
		return isLoginInProgress && !isDialogVisible
	}
}
