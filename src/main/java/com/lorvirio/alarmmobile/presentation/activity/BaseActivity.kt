package com.lorvirio.alarmmobile.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager
import com.lorvirio.alarmmobile.presentation.R
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils
import com.lorvirio.alarmmobile.util.intent.createLoginIntentWithAction
import com.lorvirio.alarmmobile.commonui.util.snackbar.showSnackbar as showActivitySnackbar

/**
 * Base of every activity of the app. It gives access to the application, shows messages and
 * dialogs safely, locks the app behind the passcode when it comes back from the background, and
 * logs out. While in front it shows the app-wide request outcomes (session expired, server error
 * and the like).
 */
abstract class BaseActivity : AppCompatActivity(), AlarmDelegate, DialogListener {

    val alarmApplication: AlarmApplication
        get() = application as AlarmApplication

    /**
     * The views that make room for the system bars. Read from onStart on, after the layout exists.
     */
    protected open val insetConfigCollection: InsetConfigCollection?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isSecure()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onStart() {
        super.onStart()
        InsetUtils.applyInsets(this, insetConfigCollection)
    }

    override fun onResume() {
        super.onResume()
        AlarmDelegatesManager.addAlarmDelegate(this)
    }

    override fun onPause() {
        AlarmDelegatesManager.removeAlarmDelegate(this)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Once no activity of the app is on screen, coming back asks for the passcode.
        if (alarmApplication.isTaskInBackground()) {
            passcodeLockPending = true
        }
    }

    /**
     * Whether the passcode must be asked before this screen is used: the user is logged in, has a
     * passcode, and the app has been in the background since it was last unlocked.
     */
    open fun shouldLaunchPasscodeActivity(): Boolean {
        return passcodeLockPending && !isSecure() &&
            alarmApplication.isUserLoggedIn() &&
            !alarmApplication.sessionInfoAdapter.getPasscode().isNullOrEmpty()
    }

    /**
     * A secure screen cannot be captured and never asks for the passcode itself.
     */
    protected open fun isSecure(): Boolean = false

    override fun getListenerTag(): String = javaClass.canonicalName ?: javaClass.name

    /**
     * Whether a dialog can be shown now, that is while the activity is alive and its state not
     * saved.
     */
    fun shouldShowDialog(): Boolean =
        !isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved

    fun showFragmentDialog(dialogFragment: DialogFragment) {
        if (shouldShowDialog()) {
            dialogFragment.show(supportFragmentManager, "FRAGMENT_DIALOG")
        }
    }

    /**
     * A dialog this activity showed finished; see AlarmDialogFragmentNew for the codes.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun showSnackbar(@StringRes message: Int) {
        showSnackbar(getString(message))
    }

    fun showSnackbar(message: String) {
        showActivitySnackbar(message)
    }

    /**
     * Shows the message on the main thread, from whichever thread asks.
     */
    fun showToastOrSnackBarFromBackground(@StringRes message: Int) {
        showToastFromBackground(getString(message), Toast.LENGTH_SHORT)
    }

    fun showToastFromBackground(message: String, duration: Int) {
        Handler(Looper.getMainLooper()).post {
            if (!isFinishing) {
                Toast.makeText(this, message, duration).show()
            }
        }
    }

    /**
     * Ends the session and goes back to the login screen, which shows the message.
     */
    fun logoutWithMessage(@StringRes message: Int) {
        alarmApplication.clearSession(true)
        startActivity(createLoginIntentWithAction(this, LOGOUT_ACTION_CODE).putExtra(EXTRA_LOGOUT_MESSAGE, message))
        finish()
    }

    /**
     * Ends the session and goes back to the login screen.
     */
    fun logout() {
        alarmApplication.clearSession(true)
        startActivity(createLoginIntentWithAction(this, LOGOUT_ACTION_CODE))
        finish()
    }

    fun launchLoginActivity(context: Context, actionCode: Int) {
        context.startActivity(createLoginIntentWithAction(context, actionCode))
        finish()
    }

    fun exitApp() {
        finishAffinity()
    }

    fun inflateLiveChatViewStub(viewStub: ViewStub?, @LayoutRes layout: Int) {
        if (viewStub != null && viewStub.parent != null) {
            viewStub.layoutResource = layout
            viewStub.inflate()
        }
    }

    /**
     * Shows the live chat button on screens that have one while a chat is active.
     */
    open fun inflateLiveChatFloatingActionButton() {
    }

    // ----- AlarmDelegate -----

    override fun notifySessionExpired() {
        logoutWithMessage(R.string.session_expired_message)
    }

    override fun notifyInsufficientPermissions() {
        showSnackbar(R.string.insufficient_permissions_message)
    }

    override fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, e: HttpException?) {
        if (!request.hasNoConnection()) {
            showSnackbar(R.string.request_failed_message)
        }
    }

    override fun <T : BaseRequest<*>> notifyServerError(request: T) {
        showSnackbar(R.string.request_failed_message)
    }

    override fun notifyOutageReported(message: String?) {
        if (!message.isNullOrEmpty()) {
            showSnackbar(message)
        }
    }

    override fun notifyVersionTooOld(version: String?) {
        showSnackbar(R.string.version_too_old_message)
    }

    /**
     * The account still needs setting up on the web; there is no in-app setup to send the user to.
     */
    override fun notifyAccountSetupRequired(seamlessLoginData: SeamlessLoginData) {
        showSnackbar(R.string.account_setup_required_message)
    }

    override fun doRequestFinished() {
    }

    companion object {
        const val LOGOUT_ACTION_CODE = 101
        const val EXTRA_LOGOUT_MESSAGE = "EXTRA_LOGOUT_MESSAGE"

        /**
         * Set when the app went to the background, cleared once the passcode was entered.
         */
        @JvmStatic
        var passcodeLockPending = false
    }
}
