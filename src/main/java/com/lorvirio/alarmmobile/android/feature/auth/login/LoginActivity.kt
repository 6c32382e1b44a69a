package com.lorvirio.alarmmobile.android.feature.auth.login

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.LoginActivityBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.android.feature.auth.login.state.LoginFlowState
import com.lorvirio.alarmmobile.android.feature.auth.login.webservice.LoginRequest
import com.lorvirio.alarmmobile.android.feature.auth.login.webservice.LoginRequestListener
import com.lorvirio.alarmmobile.android.feature.auth.login.webservice.LoginResponse
import com.lorvirio.alarmmobile.android.feature.login.helper.LoginHelperActivity
import com.lorvirio.alarmmobile.android.feature.login.sso.SsoFlowManager
import com.lorvirio.alarmmobile.android.feature.login.sso.businessobject.SsoLoginViewProperties
import com.lorvirio.alarmmobile.android.feature.login.sso.view.SsoLoginView
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask
import java.util.EnumSet

/**
 * The launcher: logs the user in with a username and password, or through the company's single
 * sign-on, then goes on where LoginIntentBuilder routes the launch (the main screen unless a
 * notification, shortcut or link asked for another). A user who is already logged in goes
 * straight on.
 */
class LoginActivity : BaseActivity(), SsoLoginView, LoginRequestListener.Callback {

    private lateinit var binding: LoginActivityBinding
    private lateinit var loginFlowState: LoginFlowState
    private lateinit var ssoFlowManager: SsoFlowManager
    private var progressDialog: Dialog? = null

    private val backNavigationCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // While a login is pending back waits for it; otherwise it steps back through SSO.
            if (!loginFlowState.isLoginInProgress) {
                ssoFlowManager.onBackClicked()
            }
        }
    }

    /**
     * None while the screen is only passing a logged-in user on, since then it has no layout.
     */
    override val insetConfigCollection: InsetConfigCollection?
        get() = if (!::binding.isInitialized) null else InsetConfigCollection(
            listOf(
                InsetConfig(
                    EnumSet.of(InsetMask.TOP_PADDING, InsetMask.BOTTOM_PADDING, InsetMask.START_END_PADDING),
                    binding.root
                )
            )
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (alarmApplication.isUserLoggedIn()) {
            openMainScreen()
            return
        }
        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loginFlowState = LoginFlowState { updateBackNavigation() }
        ssoFlowManager = SsoFlowManager(this, RequestProcessor()) { updateBackNavigation() }
        onBackPressedDispatcher.addCallback(this, backNavigationCallback)

        initViews()
        showLogoutMessage(intent)
    }

    /**
     * A screen that returns here with the session kept (the web screen after setup, code 106)
     * goes on as a login would.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (alarmApplication.isUserLoggedIn()) {
            openMainScreen()
            return
        }
        showLogoutMessage(intent)
    }

    override fun onDestroy() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    private fun initViews() {
        with(binding) {
            alarmApplication.sessionInfoAdapter.username?.let {
                loginEdittextUsername.setText(it)
                loginCheckboxRememberMe.isChecked = true
            }
            loginButtonLogin.setOnClickListener { onLoginClicked() }
            loginButtonNext.setOnClickListener { ssoFlowManager.onNextClicked(loginEdittextUsername.text) }
            loginWithSsoButton.setOnClickListener { ssoFlowManager.onLoginWithSsoClicked() }
            takeATour.setOnClickListener {
                startActivity(Intent(this@LoginActivity, LoginTourActivity::class.java))
            }
            val loginIntentBuilder = LoginIntentBuilder(this@LoginActivity)
            loginHelp.setOnClickListener { startActivity(loginIntentBuilder.buildLoginHelpIntent()) }
            forgotUsernamePassword.setOnClickListener {
                startActivity(loginIntentBuilder.buildLoginHelpIntent(LoginHelperActivity.ACCOUNT_RECOVERY))
            }
            dontHaveALoginButton.setOnClickListener {
                startActivity(loginIntentBuilder.buildLoginHelpIntent(LoginHelperActivity.LOGIN_SETUP))
            }
            // No page to take these to: there is no company web login, custom setup or lead form
            // in this app.
            for (view in listOf(
                loginWithWebviewSsoButton, customSetupButton, customSetupTooltip, customerLeadSystemLink,
                credentialSpinner.root
            )) {
                view.visibility = View.GONE
            }
        }
    }

    private fun showLogoutMessage(intent: Intent?) {
        val message = intent?.getIntExtra(EXTRA_LOGOUT_MESSAGE, 0) ?: 0
        if (message != 0) {
            intent?.removeExtra(EXTRA_LOGOUT_MESSAGE)
            showSnackbar(message)
        }
    }

    private fun updateBackNavigation() {
        if (::loginFlowState.isInitialized && ::ssoFlowManager.isInitialized) {
            backNavigationCallback.isEnabled =
                loginFlowState.shouldHandleBackNavigation() || ssoFlowManager.shouldHandleBackNavigation()
        }
    }

    private fun onLoginClicked() {
        val username = binding.loginEdittextUsername.text?.toString()?.trim().orEmpty()
        val password = binding.loginEdittextPassword.text?.toString().orEmpty()
        when {
            username.isEmpty() -> showLoginWarning(R.string.login_username_empty_warning)
            password.isEmpty() -> showLoginWarning(R.string.login_password_empty_warning)
            else -> {
                hideKeyboard()
                loginFlowState.isLoginInProgress = true
                toggleProgressDialog(true)
                val request = LoginRequest(username, password)
                request.listener = LoginRequestListener(this, alarmApplication, request)
                RequestProcessor().queueRequest(request)
            }
        }
    }

    override fun onLoginSucceeded(response: LoginResponse) {
        toggleProgressDialog(false)
        loginFlowState.resetToInitialState()
        AlarmModeHelperImpl.setAlarmModeAllowedEventTypes(response.customerLoginInfo.getAlarmModeAllowedEventTypes())
        with(alarmApplication.sessionInfoAdapter) {
            customerId = alarmApplication.selectedCustomerId
            username = if (binding.loginCheckboxRememberMe.isChecked) binding.loginEdittextUsername.text?.toString()?.trim() else null
        }
        sendBroadcast(LoginIntentBuilder(this).buildLoggedInIntent())
        openMainScreen()
    }

    override fun onLoginFailed(errorMessage: String?) {
        toggleProgressDialog(false)
        loginFlowState.isLoginInProgress = false
        showLoginWarning(errorMessage?.takeIf { it.isNotBlank() } ?: getString(R.string.login_failed))
    }

    /**
     * Already on the login screen, so an expired session needs no logout.
     */
    override fun notifySessionExpired() {
    }

    /**
     * The account must be set up on the web before it can be used: the setup page opens in the
     * web screen, which comes back here when it is done. A screen only passing a logged-in user on
     * has no login of its own to answer.
     */
    override fun notifyAccountSetupRequired(seamlessLoginData: SeamlessLoginData) {
        if (!::loginFlowState.isInitialized) {
            return
        }
        toggleProgressDialog(false)
        loginFlowState.isLoginInProgress = false
        startActivity(LoginIntentBuilder(this).buildAccountSetupUrlIntent(seamlessLoginData.accountSetupUrl, null, true))
    }

    /**
     * Goes on to the screen the launch asked for (a notification, shortcut or link in the
     * intent), else the main screen.
     */
    private fun openMainScreen() {
        startActivity(LoginIntentBuilder(this).latestIntent(intent).build())
        finish()
    }

    // ----- SsoLoginView -----

    override fun updateSsoViews(properties: SsoLoginViewProperties) {
        with(binding) {
            // The username stays; the password, its login button and the SSO choice come and
            // go with the step, and the SSO part holds the Next button.
            loginTextviewPassword.visibility = visibleIf(properties.isCustomerIdPartVisible)
            loginPasswordTextinputlayout.visibility = visibleIf(properties.isCustomerIdPartVisible)
            loginButtonLogin.visibility = visibleIf(properties.isEnterCustomerIdSelected)
            loginWithSsoButton.visibility = visibleIf(properties.isSsoPartVisible)
            loginCheckboxRememberMe.visibility = visibleIf(properties.isCustomerIdSelectorsVisible)
            ssoView.root.visibility = visibleIf(properties.isLoginFabVisible)
            loginTitle.setText(properties.titleResId.takeIf { it != 0 } ?: R.string.login_title)
            loginDescription.setText(properties.promptResId.takeIf { it != 0 } ?: R.string.login_description)
        }
        toggleProgressDialog(false)
    }

    override fun showLoginWarning(message: Int) {
        showLoginWarning(getString(message))
    }

    private fun showLoginWarning(message: String) {
        loginFlowState.isDialogVisible = true
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { loginFlowState.isDialogVisible = false }
            .show()
    }

    override fun toggleProgressDialog(show: Boolean) {
        if (show && progressDialog == null) {
            progressDialog = AlertDialog.Builder(this)
                .setTitle(R.string.login_in_progress)
                .setView(ProgressBar(this))
                .setCancelable(false)
                .show()
        } else if (!show) {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    override fun hideKeyboard() {
        val focus = currentFocus ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focus.windowToken, 0)
    }

    override fun launchRedirectUrl(url: String) {
        startActivity(LoginIntentBuilder(this).buildRedirectUrl(url))
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE
}
