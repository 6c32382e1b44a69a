/*
 * Hosts the mobile credentials screen and shows one child fragment at a time, chosen by the
 * CredentialsUiState that the presenter passes to refresh. newInstance puts an optional request
 * token and the name of the opener into the arguments. onStart reports the opener to the
 * presenter. onResume registers the broadcast receiver, passes on any pending token and then
 * signals the resume; onPause unregisters the receiver. Broadcast callbacks and error OK clicks
 * are forwarded to the presenter, which createPresenter builds from repositories and device state
 * detectors.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginIntentBuilder
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.client.MobileCredentialsClient
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.AccountSetupRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsSettingsRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.TroubleshootInfoRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.CredentialsUiState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsParams
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsPresenter
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidLocationStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidNfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.CredentialsBroadcastReceiver
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.CredentialsBroadcastReceiverListener
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.ErrorOkClickListener
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.MobileCredentialsView
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.bluetooth.common.permission.AndroidBtPermissionStateDetector
import com.lorvirio.alarmmobile.bluetooth.common.validation.AndroidBtStateDetector
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.optional.WaveLynxServicesManagerImpl
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * CredentialsFragment controls the UI flow for getting the token then credentials is active screen.
 */
class CredentialsFragment :
    AlarmMvpFragment<MobileCredentialsClient, MobileCredentialsView, MobileCredentialsPresenter>(),
    MobileCredentialsView, CredentialsBroadcastReceiverListener,
    ErrorOkClickListener {

    /**
     * Various states from which the Fragment can be opened
     */
    enum class OpenedFrom {
        LAUNCHER,
        DEEPLINK,
        WALLET_MENU,
        BLUETOOTH_NOTIFICATION,
        LOGOUT_FROM_APP,
        /**
         * Fallback for any opener name that matches no other entry.
         */
        UNKNOWN;

        companion object {
            /**
             * Matches the exact, case-sensitive enum name, so "DEEPLINK" gives DEEPLINK while
             * "deeplink" or an empty string gives UNKNOWN.
             */
            infix fun fromString(stringValue: String): OpenedFrom {
                return values().firstOrNull { it.name == stringValue } ?: UNKNOWN
            }
        }
    }

    // listens to broadcasts to update the ui when the credentials state changes
    private val receiver by lazy { CredentialsBroadcastReceiver(this) }

    companion object {
        /**
         * The opener is stored as its enum name because Bundle holds it as a plain String.
         */
        private const val SCREEN_OPENED_FROM_KEY = "SCREEN_OPENED_FROM_KEY"

        /**
         * A single tag lets launchCredentialsFragment find the current child, so at most one child
         * is tracked in the container.
         */
        private const val CREDENTIALS_FRAGMENT_TAG = "CREDENTIALS_FRAGMENT"

        // extra holding a token to request authentication with when the screen resumes
        private const val REQUEST_TOKEN_KEY = "REQUEST_TOKEN_KEY"

        /**
         * Creates new instances of this fragment using the provided parameters.
         */
        fun newInstance(requestToken: String? = null, screenOpenedFrom: OpenedFrom): AlarmFragment {
            val fragment = CredentialsFragment()
            val extras = Bundle()
            // When requestToken is null, the key holds null and onResume then makes no
            // authentication request.
            extras.putString(REQUEST_TOKEN_KEY, requestToken)
            extras.putString(SCREEN_OPENED_FROM_KEY, screenOpenedFrom.name)
            fragment.arguments = extras

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of super.onCreateView is ignored and this layout is used in its place.
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.credentials_fragment_container,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()

        // If the arguments or the key are missing, the presenter receives UNKNOWN's name, so it
        // always gets a non-null string.
        presenter.onScreenOpened(
            arguments?.getString(SCREEN_OPENED_FROM_KEY) ?: OpenedFrom.UNKNOWN.name
        )
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // Registered in onResume and unregistered in onPause, so state broadcasts update the
            // screen only while it is resumed; RECEIVER_NOT_EXPORTED stops broadcasts sent by
            // other apps from reaching it.
            ContextCompat.registerReceiver(
                it,
                receiver,
                receiver.provideIntentFilter(),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        // The token is handed to the presenter before onScreenResumed, so the authentication
        // request comes ahead of the resume handling.
        BundleUtils.getAndRemoveString(arguments, REQUEST_TOKEN_KEY)?.let {
            presenter.onAuthenticationRequested(
                it
            )
        }

        presenter.onScreenResumed()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, which keeps the receiver from outliving the
        // visible screen.
        context?.unregisterReceiver(receiver)
    }

    private fun launchCredentialsFragment(credentialsUiState: CredentialsUiState) {
        // Looks up the child previously added under the shared tag.
        var credentialsFragment =
            childFragmentManager.findFragmentByTag(CREDENTIALS_FRAGMENT_TAG)

        credentialsFragment?.let {
            // The old child is removed with commitNow, so it is gone before the replace
            // transaction below is committed.
            runOnUiThread {
                childFragmentManager.beginTransaction().remove(it).commitNow()
            }
        }

        // The when must cover every CredentialsUiState subtype because it is used as an
        // expression, so a new state needs its own branch here; for example, BadgeAvailable
        // becomes an active badge screen built from its name, position and initials.
        childFragmentManager.beginTransaction().replace(
            R.id.credentials_fragment_child,
            when (credentialsUiState) {
                is CredentialsUiState.Error -> CredentialsErrorFragment.newInstance(credentialsUiState.errorType)
                is CredentialsUiState.ActionRequired -> ActionRequiredFragment.newInstance(
                    credentialsUiState.actionType
                )

                is CredentialsUiState.Loading -> CredentialsLoadingFragment.newInstance()
                is CredentialsUiState.BadgeAvailable -> CredentialsActiveFragment.newInstance(
                    credentialsUiState.name,
                    credentialsUiState.position,
                    credentialsUiState.initials
                )
            },
            CREDENTIALS_FRAGMENT_TAG
        ).commit()
    }

    /**
     * The presenter calls this view callback with each new state, and every call replaces the
     * displayed child.
     */
    override fun refresh(uiState: CredentialsUiState) {
        launchCredentialsFragment(uiState)
    }

    override fun createPresenter(): MobileCredentialsPresenter {
        // The same settings repository instance is given to both the state manager and the
        // presenter params.
        val credentialsSettingsRepository =
            MobileCredentialsSettingsRepositoryProvider(alarmApplication.context).credentialsSettingsRepository
        val credentialsRepository =
            MobileCredentialsRepositoryProvider(alarmApplication.context).credentialsRepository
        val troubleshootInfoRepository =
            TroubleshootInfoRepositoryProvider(alarmApplication.context).troubleshootInfoRepository

        // Combines the NFC, Bluetooth, location and Bluetooth permission detectors with the
        // settings into a single credentials state source.
        val credentialsStateManager =
            CredentialsStateManager(
                credentialsSettingsRepository,
                AndroidNfcStateDetector(alarmApplication.context),
                AndroidBtStateDetector(),
                AndroidLocationStateDetector(alarmApplication.context),
                AndroidBtPermissionStateDetector(alarmApplication.context)
            )

        return MobileCredentialsPresenterImpl(
            MobileCredentialsParams(
                alarmApplication,
                MultiSystemAccessManager(),
                RequestProcessor(),
                credentialsRepository,
                credentialsSettingsRepository,
                troubleshootInfoRepository,
                AccountSetupRepositoryProvider(alarmApplication.context).getAccountSetupRepository(),
                credentialsStateManager,
                WaveLynxServicesManagerImpl(alarmApplication.context),
                AndroidNfcStateDetector(alarmApplication.context)
            )
        )
    }

    /**
     * The receiver calls this when a broadcast arrives, and the presenter then re-evaluates the
     * settings.
     */
    override fun refreshCredentialsState() {
        presenter.onSettingsUpdated()
    }

    /**
     * Called when OK is tapped on an error child, passing the error type on so the presenter can
     * choose the next step.
     */
    override fun handleOkError(errorType: CredentialsErrorType) {
        presenter.onOkErrorClicked(errorType)
    }

    /**
     * Launches the login activity
     */
    override fun launchLogin() {
        // The hosting activity is finished after login is started, so Back does not return to this
        // screen.
        startActivity(Intent(context, LoginActivity::class.java))
        activity?.finish()
    }

    /**
     * Opens the account setup that waited while the badge was set up.
     */
    override fun launchAccountSetup(accountSetupUrl: String) {
        // requireContext throws if the fragment is not attached, unlike the null-tolerant context
        // used in launchLogin.
        startActivity(LoginIntentBuilder(requireContext()).buildAccountSetupUrlIntent(accountSetupUrl, null, true))
    }
}
