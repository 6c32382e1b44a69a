package com.lorvirio.alarmmobile.android.feature.login.helper

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.login.helper.webservice.request.AccountRecoveryRequest
import com.lorvirio.alarmmobile.android.feature.login.helper.webservice.request.LoginSetupRequest
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseTokenRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity

/**
 * Helps a user who cannot log in, by email: the login details of the account are sent to it
 * ([ACCOUNT_RECOVERY]), or an invitation to set up a login for it ([LOGIN_SETUP]), as the
 * LOGIN_HELPER_STRATEGY extra says.
 */
class LoginHelperActivity : BaseActivity() {

    private val strategy: Int
        get() = intent.getIntExtra("LOGIN_HELPER_STRATEGY", ACCOUNT_RECOVERY)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_helper_activity)
        findViewById<TextView>(R.id.login_helper_description).setText(
            if (strategy == LOGIN_SETUP) R.string.login_helper_setup_description else R.string.login_helper_recovery_description
        )
        findViewById<Button>(R.id.login_helper_send).setOnClickListener { send() }
    }

    private fun send() {
        val email = findViewById<EditText>(R.id.login_helper_email).text?.toString()?.trim().orEmpty()
        if (email.isEmpty()) {
            showSnackbar(R.string.login_helper_email_empty)
            return
        }
        val request: BaseTokenRequest<*> = if (strategy == LOGIN_SETUP) {
            LoginSetupRequest(email).also { it.listener = HelperListener(it) { response -> response.resultCode == 0 } }
        } else {
            AccountRecoveryRequest(email).also { it.listener = HelperListener(it) { response -> response.resultCode == 0 } }
        }
        RequestProcessor().queueRequest(request)
    }

    /**
     * Once sent the user goes back to the login; otherwise the reason is shown and they may try
     * again.
     */
    private fun showResult(sent: Boolean, errorMessage: String?) {
        AlertDialog.Builder(this)
            .setMessage(if (sent) getString(R.string.login_helper_sent) else errorMessage?.takeIf { it.isNotBlank() } ?: getString(R.string.login_helper_failed))
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { if (sent) finish() }
            .show()
    }

    /**
     * The helper's answer is good when the server succeeded with result code [isSent].
     */
    private inner class HelperListener<T : BaseMwsResponse>(
        request: BaseTokenRequest<T>,
        private val isSent: (T) -> Boolean
    ) : BaseTokenRequestListener<T>(alarmApplication, request) {

        override fun notifyTokenValid(successResponse: T) {
            showResult(successResponse.isSuccess && isSent(successResponse), successResponse.errorMessage)
        }

        override fun notifyServerError() {
            showResult(false, null)
        }

        override fun notifyUnexpectedError(exception: Throwable?) {
            showResult(false, null)
        }
    }

    companion object {
        const val ACCOUNT_RECOVERY = 0
        const val LOGIN_SETUP = 1
    }
}
