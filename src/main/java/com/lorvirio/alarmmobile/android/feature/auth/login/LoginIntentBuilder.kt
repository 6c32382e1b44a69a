/*
 * Builds the Android intents that the login screen hands off to: web-view intents for login-as,
 * login help, redirects and account setup, the mobile credentials screen, a logged-in receiver
 * intent, and the main post-login launch intent. The main path is build(). It picks a base
 * destination from the stored latestIntent (doorbell stream, panel tablet main or regular main),
 * copies and translates extras from latestIntent onto that base in a fixed sequence, and then
 * resets many of latestIntent's extras. The boolean setters and latestIntent(...) must be called
 * before build() or any method that reads latestIntent, because reading an unset lateinit property
 * throws. The companion buildSafeUri turns an intent into a loggable URI string with the seamless
 * login token masked.
 */
package com.lorvirio.alarmmobile.android.feature.auth.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.core.net.toUri
import com.lorvirio.alarmmobile.android.AlarmMobileSettings
import com.lorvirio.alarmmobile.android.UserAccountChangeReceiver
import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.DoorbellShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GarageDoorShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GateShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LockShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.SecurityShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ThermostatShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.VideoShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapterImpl
import com.lorvirio.alarmmobile.android.feature.login.helper.LoginHelperActivity
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.AccountSetupData
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.AccountSetupRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.MobileCredentialsActivity
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsFragment
import com.lorvirio.alarmmobile.android.feature.paneltablet.PanelTabletMainActivity
import com.lorvirio.alarmmobile.android.permission.DoorbellWritePermissionChecker
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class LoginIntentBuilder(private val context: Context) {

	/**
	 * The incoming intent is the source for almost every method here, and it is also changed in
	 * place by getLaunchIntent, handleActionCodes and cleanupLatestIntent, so the caller's object
	 * does not stay as it was passed.
	 */
	private lateinit var latestIntent: Intent
	/**
	 * Together with the next four flags, this defaults to false and only takes effect through
	 * getLaunchIntent when build() runs.
	 */
	private var showWhatsNew: Boolean = false
	private var dashboardRequestWasMade: Boolean = false
	private var isWhatsNewDisabled: Boolean = false
	private var showTurnOnPushDialog: Boolean = false
	private var isPanelTabletApp: Boolean = false

	fun showWhatsNew(showWhatsNew: Boolean): LoginIntentBuilder {
		this.showWhatsNew = showWhatsNew
		return this
	}

	fun isWhatsNewDisabled(isWhatsNewDisabled: Boolean): LoginIntentBuilder {
		this.isWhatsNewDisabled = isWhatsNewDisabled
		return this
	}

	fun dashboardRequestWasMade(dashboardRequestWasMade: Boolean): LoginIntentBuilder {
		this.dashboardRequestWasMade = dashboardRequestWasMade
		return this
	}

	fun showTurnOnPushDialog(showTurnOnPushDialog: Boolean): LoginIntentBuilder {
		this.showTurnOnPushDialog = showTurnOnPushDialog
		return this
	}

	fun isPanelTabletApp(isPanelTabletApp: Boolean): LoginIntentBuilder {
		this.isPanelTabletApp = isPanelTabletApp
		return this
	}

	fun latestIntent(intent: Intent): LoginIntentBuilder {
		this.latestIntent = intent
		return this
	}

	/**
	 * Opens the given absolute URL in the web view and copies every extra of latestIntent onto it,
	 * so latestIntent must already be set. It then adds two flags that are always true.
	 */
	fun buildLoginAsLoginIntent(forgetPasswordUrl: String): Intent {
		val encodedForgetPasswordUrl =
			forgetPasswordUrl // Passed on as an absolute URL

		val intent = AlarmWebViewActivity.createIntent(
			context,
			encodedForgetPasswordUrl.toUri(),
			false,
			false
		)
		intent.putExtras(latestIntent)
		intent.putExtra("EXTRA_STARTED_WITH_PREVIOUS_INTENT", true)
		intent.putExtra("EXTRA_CLOSE_WHEN_LAL_TOKEN", true)
		return intent
	}

	/**
	 * Uses the fixed help URL from settings. The Int overload further down targets
	 * LoginHelperActivity instead.
	 */
	fun buildLoginHelpIntent(): Intent {
		return AlarmWebViewActivity.createIntent(
			context, AlarmMobileSettings.getLoginHelpUrl().toUri(),
			false, false, null, true, false, false, true, false
		)
	}

	/**
	 * Parses the string with toUri and passes true as the third argument, which no other web-view
	 * builder here uses in this three-argument form.
	 */
	fun buildRedirectUrl(url: String): Intent {
		val uri = url.toUri()
		return AlarmWebViewActivity.createIntent(context, uri, true)
	}

	/**
	 * The stored disable flag always wins: showWhatsNew=true with isWhatsNewDisabled=true gives
	 * false.
	 */
	private fun shouldShowWhatsNew(showWhatsNew: Boolean): Boolean {
		return showWhatsNew && !isWhatsNewDisabled
	}

	/**
	 * This is a bitmask test, so it is true whenever the history flag is set, whatever other flags
	 * the intent carries.
	 */
	private fun wasLaunchedFromRecent(): Boolean {
		return (latestIntent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
	}

	private fun getLaunchIntent(
		showWhatsNew: Boolean,
		dashboardRequestWasMade: Boolean,
		hasDoorbellStreamPermission: Boolean,
	): Intent {
		val wasLaunchedFromRecent = wasLaunchedFromRecent()
		// Every later step reads ACTIVITY_TO_LAUNCH from latestIntent. Writing -1 here therefore
		// means that neither the doorbell branch below nor handleActivityAction in build() acts on
		// the original target.
		if (wasLaunchedFromRecent) {
			latestIntent.putExtra(
				"ACTIVITY_TO_LAUNCH",
				-1
			)
		}

		val customerId =
			latestIntent.getIntExtra("CUSTOMER_ID", -1)
		// All three conditions must hold: target 10, doorbell write permission, and access to the
		// customer. A missing CUSTOMER_ID is passed on as -1. Returning here skips the panel/main
		// choice, but build() still layers its extras onto this intent.
		if (latestIntent.getIntExtra(
				"ACTIVITY_TO_LAUNCH",
				-1
			) == 10
			&& hasDoorbellStreamPermission
			&& MultiSystemAccessManager().hasAccessToCustomer(customerId)
		) {
			val streamDeviceId = latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
			return DoorbellStreamActivity.getDoorbellStreamIntent(
				context,
				dashboardRequestWasMade,
				streamDeviceId,
				"Actionable Notification"
			)
				.putExtra(
					"EXTRA_CALLING_ACTIVITY",
					LoginActivity::class.java.canonicalName
				)
		}

		// The what's-new value passed here is already gated by isWhatsNewDisabled, while the push
		// dialog and dashboard flags are passed through unchanged.
		return if (isPanelTabletApp) {
			PanelTabletMainActivity.getPanelTabletLaunchIntent(
				context,
				shouldShowWhatsNew(showWhatsNew),
				showTurnOnPushDialog,
				dashboardRequestWasMade
			)
		} else {
			MainActivity.getLaunchIntent(
				context,
				shouldShowWhatsNew(showWhatsNew),
				showTurnOnPushDialog,
				dashboardRequestWasMade
			)
		}
	}

	/**
	 * The doorbell permission is computed fresh on each call through a new
	 * MultiSystemAccessManager, not cached in a field.
	 */
	private fun createBaseIntent(): Intent {
		return getLaunchIntent(
			showWhatsNew,
			dashboardRequestWasMade,
			MultiSystemAccessManager().hasSufficientPermissions(DoorbellWritePermissionChecker())
		)
	}

	/**
	 * The first three keys are always written, using defaults when latestIntent lacks them, so the
	 * result always carries them. For example, a missing correlated ID becomes 0L.
	 */
	fun transformCommonExtras(resultIntent: Intent) {
		resultIntent.putExtra(
			"ACTIVITY_TO_LAUNCH",
			latestIntent.getIntExtra(
				"ACTIVITY_TO_LAUNCH",
				-1
			)
		)

		resultIntent.putExtra(
			"LAUNCH_ACTION_TYPE",
			latestIntent.getIntExtra(
				"LAUNCH_ACTION_TYPE",
				LaunchActionTypeEnum.NOT_SET.value
			)
		)

		resultIntent.putExtra(
			"EXTRA_CORRELATED_ID",
			latestIntent.getLongExtra(
				"EXTRA_CORRELATED_ID",
				0L
			)
		)

		// Copied only when present, so the result can tell an absent ID from a real 0.
		if (latestIntent.hasExtra("EXTRA_UNIQUE_ID")) {
			resultIntent.putExtra(
				"EXTRA_UNIQUE_ID",
				latestIntent.getIntExtra(
					"EXTRA_UNIQUE_ID",
					0
				)
			)
		}

		if (latestIntent.hasExtra("EXTRA_TAG")) {
			resultIntent.putExtra(
				"EXTRA_TAG",
				latestIntent.getStringExtra("EXTRA_TAG")
			)
		}
	}


	/**
	 * Does nothing unless CUSTOMER_ID is 0 or more. The manager's answer is destructured into
	 * whether the switch happened, whether it needs a reload, and the shortcut IDs involved.
	 */
	fun handleCustomerId(resultIntent: Intent) {
		val customerId = latestIntent.getIntExtra(
			"CUSTOMER_ID",
			-1
		)
		if (customerId > -1) {
			val (customerIdChanged, customerChangeRequiresReload, shortcutIds) = MultiSystemAccessManager().changeCustomerIdIfAvailable(
				customerId
			)
			if (customerIdChanged) {
				if (customerChangeRequiresReload) {
					// The car screens (AlarmCarSession) tell that the phone switched to another system.
					context.sendBroadcast(Intent("ACTION_SYSTEM_SWITCHED").setPackage(context.packageName))
					// This sets false on the result whatever dashboardRequestWasMade value the
					// builder was given.
					resultIntent.putExtra("DASHBOARD_REQUEST_WAS_MADE", false)
					resultIntent.putExtra("EXTRA_CUSTOMER_CHANGED", true)
				}
			} else {
				// Runs after transformCommonExtras, so 8 replaces the copied target on the result.
				// handleActivityAction still reads the original value from latestIntent.
				resultIntent.putExtra(
					"ACTIVITY_TO_LAUNCH",
					8
				)
				if (latestIntent.getStringExtra("SHORTCUT_ID") != null) {
					// Removal is keyed by both the manager's shortcutIds and this intent's
					// SHORTCUT_ID.
					val shortcutsPreferences = ShortcutPreferencesAdapterImpl(context)
					shortcutsPreferences.removeShortcut(
						shortcutIds,
						latestIntent.getStringExtra("SHORTCUT_ID")
					)
				}
			}
		}
	}

	/**
	 * Acts only when the action code is 109. For example, 109 with target 6 attaches
	 * GarageDoorShortcutDetails built from latestIntent. Targets not listed attach nothing.
	 */
	fun handleShortcutActions(resultIntent: Intent, actionCode: Int) {
		if (actionCode == 109) {
			when (latestIntent.getIntExtra(
				"ACTIVITY_TO_LAUNCH",
				-1
			)) {
				2 ->
					resultIntent.putExtra("SHORTCUT_DETAILS", SecurityShortcutDetails(latestIntent))

				3 ->
					resultIntent.putExtra("SHORTCUT_DETAILS", VideoShortcutDetails(latestIntent))

				6 ->
					resultIntent.putExtra("SHORTCUT_DETAILS", GarageDoorShortcutDetails(latestIntent))

				10 ->
					resultIntent.putExtra("SHORTCUT_DETAILS", DoorbellShortcutDetails(latestIntent))

				7 ->
					resultIntent.putExtra("SHORTCUT_DETAILS", LockShortcutDetails(latestIntent))

				41 ->
					resultIntent.putExtra("SHORTCUT_DETAILS", GateShortcutDetails(latestIntent))

				15 ->
					resultIntent.putExtra("SHORTCUT_DETAILS", ThermostatShortcutDetails(latestIntent))
			}
		}
	}

	/**
	 * Code 112 changes only the result's target, not latestIntent. Code 108 copies a fixed group
	 * of extras and then overwrites them on latestIntent.
	 */
	fun handleActionCodes(resultIntent: Intent, actionCode: Int) {
		if (actionCode == 112) {
			resultIntent.putExtra(
				"ACTIVITY_TO_LAUNCH",
				87
			)
		}

		if (actionCode == 108) {
			resultIntent.putExtra(
				"ACTIVITY_TO_LAUNCH",
				latestIntent.getIntExtra(
					"ACTIVITY_TO_LAUNCH",
					-1
				)
			)
			resultIntent.putExtra(
				"EXTRA_CUSTOMER_TOKEN",
				latestIntent.getStringExtra("EXTRA_CUSTOMER_TOKEN")
			)

			resultIntent.putExtra(
				"EXTRA_VIDEO_CLIP_ID",
				latestIntent.getLongExtra(
					"EXTRA_VIDEO_CLIP_ID",
					-1L
				)
			)

			resultIntent.putExtra(
				"CAMERA_MODEL",
				latestIntent.getStringExtra("CAMERA_MODEL")
			)

			resultIntent.putExtra(
				"EXTRA_SHOW_SYSTEM_CHANGE_DIALOG",
				latestIntent.getBooleanExtra("EXTRA_SHOW_SYSTEM_CHANGE_DIALOG", false)
			)

			resultIntent.putExtra(
				"EXTRA_DATA",
				latestIntent.getBundleExtra("EXTRA_DATA")
			)

			// Putting a String under a key that build() later reads with getIntExtra makes that
			// read return its -1 default. So after code 108, handleActivityAction receives -1 and
			// does nothing.
			latestIntent.putExtra("ACTIVITY_TO_LAUNCH", "")
			latestIntent.putExtra("EXTRA_CUSTOMER_TOKEN", "")
			latestIntent.putExtra("EXTRA_VIDEO_CLIP_ID", -1)
			latestIntent.putExtra("CAMERA_MODEL", "")
			latestIntent.putExtra("EXTRA_SHOW_SYSTEM_CHANGE_DIALOG", false)
			latestIntent.putExtra("EXTRA_DATA", Bundle())
		}
	}

	/**
	 * Each branch calls an Intent extension with latestIntent as its source. Values that are not
	 * listed leave the result unchanged. Target 10 also reaches here when the base is the doorbell
	 * stream intent.
	 */
	private fun handleActivityAction(intent: Intent, activityAction: Int) {
		when (activityAction) {
			1 -> {
				intent.handleHistoryAction(
					latestIntent
				)
			}

			4 -> {
				intent.handleImageSensorAction(latestIntent)
			}

			27, 50, 52 -> {
				intent.handleDeviceIdAction(latestIntent)
			}

			17, 18, 10 -> {
				intent.handleLiveVideoActions(latestIntent)
			}

			11 -> {
				intent.handleWebViewAction(latestIntent)
			}

			63 -> {
				intent.handleTroubleshootingWebViewAction(
					latestIntent
				)
			}

			9 -> {
				intent.handleMoreOptionsAction(
					latestIntent,
					context
				)
			}

			61 -> {
				intent.handleFamiliarVehicleWebViewAction(
					latestIntent
				)
			}

			85 -> {
				intent.handleNavigateInAppAction(
					latestIntent
				)
			}

			74 -> {
				intent.handleVimdIntercomAction(latestIntent)
			}

			39 -> {
				intent.handleBmxIntercomAction(latestIntent)
			}

			88 -> {
				intent.handleSafetyButtonCheckInAreYouSafeAction(latestIntent)
			}

			89 -> {
				intent.handleSafetyButtonCheckInListAction(latestIntent)
			}
		}
	}

	/**
	 * The dynamic-action branch overwrites the EXTRA_CORRELATED_ID set by transformCommonExtras
	 * and uses a default of -1L instead of 0L, so an absent ID ends up as -1 here.
	 */
	fun handleLaunchActionType(resultIntent: Intent, launchActionType: Int) {
		if (launchActionType == LaunchActionTypeEnum.LAUNCH_RVAN_DYNAMIC_ACTION.value) {
			resultIntent.putExtra("EXTRA_CORRELATED_ID", latestIntent.getLongExtra("EXTRA_CORRELATED_ID", -1L))
			resultIntent.putExtra("EXTRA_DEVICE_TYPE_ID", latestIntent.getIntExtra("EXTRA_DEVICE_TYPE_ID", -1))
			resultIntent.putExtra("EXTRA_DEVICE_ID", latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1))
			resultIntent.putExtra("EXTRA_EVENT_TYPE_ID", latestIntent.getIntExtra("EXTRA_EVENT_TYPE_ID", -1))
			resultIntent.putExtra("EXTRA_STORY_GUID", latestIntent.getStringExtra("EXTRA_STORY_GUID"))
		}

		if (launchActionType == LaunchActionTypeEnum.LAUNCH_LIVE_VIDEO_WITH_SOUND.value ||
			launchActionType == LaunchActionTypeEnum.LAUNCH_LIVE_VIDEO_MUTED.value
		) {
			resultIntent.putExtra("EXTRA_DEVICE_ID", latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1))
		}
	}

	/**
	 * Every key is written unconditionally. A missing string extra is copied as null, and a
	 * missing scene ID becomes -1L.
	 */
	fun putAppLinksActivityExtras(resultIntent: Intent) {
		resultIntent.putExtra(
			"EXTRA_APP_LINK_CUSTOMER_PAGE_ENUM",
			latestIntent.getStringExtra("EXTRA_APP_LINK_CUSTOMER_PAGE_ENUM")
		)
		resultIntent.putExtra(
			"verificationCode",
			latestIntent.getStringExtra("verificationCode")
		)
		resultIntent.putExtra(
			"Device",
			latestIntent.getStringExtra("Device")
		)
		resultIntent.putExtra(
			"Model",
			latestIntent.getStringExtra("Model")
		)

		resultIntent.putExtra(
			"EXTRA_RAW_QUERY_PARAMS",
			latestIntent.getStringExtra("EXTRA_RAW_QUERY_PARAMS")
		)
		resultIntent.putExtra(
			"EXTRA_WIZARD_URL",
			latestIntent.getStringExtra("EXTRA_WIZARD_URL")
		)
		resultIntent.putExtra(
			"EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW",
			latestIntent.getStringExtra("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW")
		)
		resultIntent.putExtra(
			"EXTRA_SCENE_ID",
			latestIntent.getLongExtra(
				"EXTRA_SCENE_ID",
				-1L
			)
		)
		// IntentCompat gives a typed read of the Uri list that works across API levels.
		resultIntent.putExtra(
			"EXTERNAL_FILE_URI",
			IntentCompat.getParcelableArrayListExtra(
				latestIntent,
				"EXTERNAL_FILE_URI",
				Uri::class.java
			)
		)
		resultIntent.putExtra(
			"mktsrc",
			latestIntent.getStringExtra("mktsrc")
		)
	}

	/**
	 * For action code 108, latestIntent's EXTRA_DATA was already replaced with an empty Bundle, so
	 * this replaces the result's earlier copy with that empty Bundle.
	 */
	fun putNotificationExtras(resultIntent: Intent) {
		resultIntent.putExtra(
			"EXTRA_DATA",
			latestIntent.getBundleExtra("EXTRA_DATA")
		)
	}

	/**
	 * Values are overwritten with sentinels, not removed, so a repeated build() on the same intent
	 * reads defaults. EXTRA_UNIQUE_ID and EXTRA_TAG are not reset, so their hasExtra checks still
	 * pass.
	 */
	fun cleanupLatestIntent() {
		latestIntent
			.putExtra(
				"LAUNCH_ACTION_TYPE",
				LaunchActionTypeEnum.NOT_SET.value
			)
			.putExtra("ACTIVITY_TO_LAUNCH", -1)
			.putExtra("EXTRA_CORRELATED_ID", 0L)
			.putExtra("CUSTOMER_ID", -1)
			.putExtra("ACTION_CODE", -1)
			.putExtra("ACTION_CODE_EXTRAS", "")
			.putExtra(
				"EXTRA_LOGIN_AS_TOKEN",
				""
			)
			.putExtra("EXTRA_WELCOME_CHANGE_PASSWORD_KEY", "")
			.putExtra("EXTRA_APP_LINK_CUSTOMER_PAGE_ENUM", "")
			.putExtra("verificationCode", "")
			.putExtra("Device", "")
			.putExtra("Model", "")
			.putExtra("EXTRA_RAW_QUERY_PARAMS", "")
			.putExtra("EXTRA_WIZARD_URL", "")
			.putExtra("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW", "")
			.putExtra("mktsrc", "")
			.putExtra("EXTRA_DATA", Bundle())
			.putExtra("EXTRA_SCENE_ID", -1L)
	}

	/**
	 * The order is significant. handleCustomerId may override the target that
	 * transformCommonExtras copied, the target is read only after handleActionCodes may have
	 * rewritten it, and cleanup runs last because every earlier step reads latestIntent.
	 */
	fun build(): Intent {
		val updatedIntent = createBaseIntent()

		transformCommonExtras(updatedIntent)

		handleCustomerId(updatedIntent)

		val actionCode = latestIntent.getIntExtra(
			"ACTION_CODE",
			-1
		)
		handleShortcutActions(updatedIntent, actionCode)
		handleActionCodes(updatedIntent, actionCode)

		// For action code 108 this read yields -1, because handleActionCodes stored a String under
		// this key.
		val activityToLaunch = latestIntent.getIntExtra(
			"ACTIVITY_TO_LAUNCH",
			-1
		)
		handleActivityAction(updatedIntent, activityToLaunch)

		val launchActionType = latestIntent.getIntExtra(
			"LAUNCH_ACTION_TYPE",
			LaunchActionTypeEnum.NOT_SET.value
		)
		handleLaunchActionType(updatedIntent, launchActionType)

		putAppLinksActivityExtras(updatedIntent)
		putNotificationExtras(updatedIntent)

		cleanupLatestIntent()

		return updatedIntent
	}

	/**
	 * This is an explicit intent to the receiver class, carrying a fixed action string and the
	 * new-task flag.
	 */
	fun buildLoggedInIntent(): Intent {
		val intent = Intent(context, UserAccountChangeReceiver::class.java)
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		intent.action = "com.lorvirio.alarmmobile.android.LOGGED_IN"
		return intent
	}

	/**
	 * SINGLE_TOP with CLEAR_TOP reuses an existing credentials screen if one is in the back stack.
	 * A non-null token has a side effect: stored account setup data is always deleted and replaced
	 * only when data is non-null. For example, a token with null data leaves nothing stored.
	 * Without a token, the repository is not touched.
	 */
	fun buildMobileCredentialsIntent(requestToken: String?, data: AccountSetupData?): Intent {
		val intent = Intent(context, MobileCredentialsActivity::class.java)
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)

		if (requestToken != null) {
			intent.putExtra(
				"CREDENTIALS_REQUEST_TOKEN_KEY",
				requestToken
			)
			intent.putExtra(
				"CREDENTIALS_OPENED_FROM_KEY",
				CredentialsFragment.OpenedFrom.DEEPLINK
			)
			val repository = AccountSetupRepositoryProvider(context).getAccountSetupRepository()
			repository.deleteAccountSetupData()
			data?.let {
				repository.saveAccountSetupData(it)
			}
		} else {
			intent.putExtra(
				"CREDENTIALS_OPENED_FROM_KEY",
				CredentialsFragment.OpenedFrom.LOGOUT_FROM_APP
			)
		}
		return intent
	}

	/**
	 * Only the strategy number is passed, under LOGIN_HELPER_STRATEGY.
	 */
	fun buildLoginHelpIntent(helpStrategy: Int): Intent {
		return Intent(
			context,
			LoginHelperActivity::class.java
		).putExtra("LOGIN_HELPER_STRATEGY", helpStrategy)
	}

	/**
	 * The URI comes from LoginUtils.getAccountSetupUri. The ninth positional argument is the
	 * negation of isLastStepInAccountSetup.
	 */
	fun buildAccountSetupUrlIntent(
		url: String?,
		screenTitle: String?,
		isLastStepInAccountSetup: Boolean,
	): Intent {
		return AlarmWebViewActivity.createIntent(
			context, LoginUtils.getAccountSetupUri(url), false, true,
			screenTitle, false, false, true, !isLastStepInAccountSetup, false
		)
	}

	companion object {
		/**
		 * The token is masked only on the copy, so the caller's intent keeps the real value. If
		 * copying or conversion throws, the exception's message, or a fixed fallback, is returned,
		 * so callers always receive a string.
		 */
		fun buildSafeUri(intent: Intent?): String {
			return try {
				// Mask the seamless login token before turning the intent into a URI string
				val clonedIntent = Intent(intent)
				if (clonedIntent.hasExtra("EXTRA_SEAMLESS_LOGIN_TOKEN")) {
					clonedIntent.putExtra("EXTRA_SEAMLESS_LOGIN_TOKEN", "XXXXXXXX")
				}
				clonedIntent.toUri(Intent.URI_INTENT_SCHEME)
			} catch (exception: Exception) {
				exception.message ?: "Failed to return safe Intent contents, reason unknown"
			}
		}
	}
}
