/*
 * Runs an Android Auto session: it picks the first screen from login state, swaps screens on three
 * in-app broadcasts, and turns request failures into car toasts. The receivers are registered when
 * the session lifecycle reaches onCreate and unregistered in onDestroy, so they act only while the
 * session lives. Each receiver checks screenManager.top before pushing. onCreateScreen pushes the
 * device screen and returns another screen, which ends up above it. Dismissing the login or
 * message screen therefore reveals the device list. As AlarmDelegate it shows toasts for server,
 * unexpected and login-related errors and ignores the other callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.auto

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.ScreenManager
import androidx.car.app.Session
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarDeviceScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarDevicesChangedScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarLoginScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarSystemSwitchScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.ExcludedDevicesMessageScreen
import com.lorvirio.alarmmobile.android.feature.auto.util.ExcludedDevicesHelper
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegate

import java.lang.ref.WeakReference

class AlarmCarSession(service: AlarmCarAppService) : Session(), AlarmDelegate {

	/**
	 * Holds the service weakly. get() can yield null, and that null is passed as is to
	 * AlarmCarDeviceScreen.
	 */
	private val serviceReference: WeakReference<AlarmCarAppService> = WeakReference(service)

	/**
	 * Looked up on first use in onCreateScreen or a receiver, not during construction.
	 */
	internal val screenManager: ScreenManager by lazy {
		carContext.getCarService(ScreenManager::class.java)
	}

	private val systemSwitchReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent?) {
			// A system switch only interrupts the device list; on any other top screen the
			// broadcast is ignored.
			if (screenManager.top is AlarmCarDeviceScreen) {
				screenManager.push(AlarmCarSystemSwitchScreen(carContext))
			}
		}
	}

	internal val logoutBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent?) {
			// Stops repeated logout broadcasts from stacking several login screens.
			if (screenManager.top !is AlarmCarLoginScreen) {
				screenManager.push(AlarmCarLoginScreen(carContext))
			}
		}
	}

	internal val displayedDevicesChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent?) {
			if (screenManager.top is AlarmCarDeviceScreen) {
				screenManager.push(AlarmCarDevicesChangedScreen(carContext))
			}
		}
	}

	init {
		// Of these overrides only onCreate and onDestroy do work; the others just call super.
		lifecycle.addObserver(object : DefaultLifecycleObserver {
			override fun onPause(owner: LifecycleOwner) {
				super.onPause(owner)
			}

			override fun onResume(owner: LifecycleOwner) {
				super.onResume(owner)
			}

			override fun onStart(owner: LifecycleOwner) {
				super.onStart(owner)
			}

			override fun onStop(owner: LifecycleOwner) {
				super.onStop(owner)
			}

			override fun onCreate(owner: LifecycleOwner) {
				// RECEIVER_NOT_EXPORTED limits all three receivers to broadcasts sent from within
				// the app.
				ContextCompat.registerReceiver(
					carContext,
					systemSwitchReceiver,
					IntentFilter("ACTION_SYSTEM_SWITCHED"),
					ContextCompat.RECEIVER_NOT_EXPORTED
				)

				ContextCompat.registerReceiver(
					carContext,
					logoutBroadcastReceiver,
					IntentFilter("com.lorvirio.alarmmobile.android.LOGGED_OUT"),
					ContextCompat.RECEIVER_NOT_EXPORTED
				)

				ContextCompat.registerReceiver(
					carContext,
					displayedDevicesChangedReceiver,
					IntentFilter("com.lorvirio.alarmmobile.android.DEVICES_CHANGED"),
					ContextCompat.RECEIVER_NOT_EXPORTED
				)
			}

			override fun onDestroy(owner: LifecycleOwner) {
				// The observer removes itself, then unregisters the same three receivers that
				// onCreate registered.
				lifecycle.removeObserver(this)
				carContext.unregisterReceiver(systemSwitchReceiver)
				carContext.unregisterReceiver(logoutBroadcastReceiver)
				carContext.unregisterReceiver(displayedDevicesChangedReceiver)
			}
		})
	}

	override fun onCreateScreen(intent: Intent): Screen {
		val alarmApp = AppInstanceHolder().appInstance

		// Both conditions are needed. A logged-in user with no cached dashboard still goes to the
		// login branch.
		if (alarmApp.isUserLoggedIn() && (alarmApp.getCachedResponse(GetDashboardResponse::class.java) != null)) {
			//the root screen for login and starting the application is the same screen but with either
			// starting it with != ListItem -> login -> ListItem
			// or
			// starting it with == ListItem -> ListItem
			val excludedDevicesHelper = ExcludedDevicesHelper()
			// The message is marked as shown before it is returned. The device screen is pushed
			// first, so it sits beneath the message.
			if (excludedDevicesHelper.shouldShowExcludedDevicesMessage(AppInstanceHolder().appInstance)) {
				AndroidAutoPreferencesAdapter(carContext).setHasShownExcludedDevicesMessage()
				screenManager.push(AlarmCarDeviceScreen(carContext, serviceReference.get()))
				return ExcludedDevicesMessageScreen(carContext)
			} else {
				return AlarmCarDeviceScreen(carContext, serviceReference.get())
			}
		} else {
			// The device screen goes beneath the login screen, so the list is underneath once
			// login is dismissed.
			screenManager.push((AlarmCarDeviceScreen(carContext, serviceReference.get())))

			return AlarmCarLoginScreen(carContext)
		}
	}

	override fun notifyInsufficientPermissions() {
		sendLoginErrorMessage()
	}

	override fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, e: HttpException?) {
		// A failure while online on a request not flagged as having no connection is shown as a
		// toast. Otherwise, for example with the device offline, the no-connection path below
		// runs.
		if (Connectivity.isConnected(carContext) && !request.hasNoConnection()) {
			sendErrorToast(R.string.generic_unexpected_error)
			return
		}
		// Clears the whole request queue, not only this request, before the app is told about the
		// lost connection.
		RequestProcessor().clearQueue()
		AppInstanceHolder().appInstance.notifyNoConnection(request)
	}

	/**
	 * Session expiry and insufficient permissions both lead to the same retry-login toast.
	 */
	override fun notifySessionExpired() {
		sendLoginErrorMessage()
	}

	override fun notifyAccountSetupRequired(seamlessLoginData: SeamlessLoginData) {
		//ignore
	}

	override fun <T : BaseRequest<*>> notifyServerError(request: T) {
		sendErrorToast(R.string.generic_unexpected_error)
	}

	override fun notifyOutageReported(message: String?) {
		//ignore
	}

	override fun doRequestFinished() {
		//ignore
	}

	override fun notifyVersionTooOld(version: String?) {
		//ignore
	}

	private fun sendLoginErrorMessage() {
		// Uses the app module's R here, not the commonui R imported at the top.
		sendErrorToast(com.lorvirio.alarmmobile.android.R.string.generic_unexpected_error_retry_login)
	}

	private fun sendErrorToast(messageId: Int) {
		// Every error in this session is shown as a long car toast.
		CarToast.makeText(carContext, carContext.resources.getString(messageId), CarToast.LENGTH_LONG)
			.show()
	}
}
