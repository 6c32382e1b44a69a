/*
 * Gets a Nami account ready, then hands off to the Nami host fragment. On create it requests
 * account creation. If the account already existed, or polling reports it created, it requests a
 * session code and, unless one is cached, the SDK configuration. Both responses are read back from
 * the application's response cache to build the host parameters for the view. A launched flag
 * makes a later resume close this screen, and a failed setup job sends the user back to the menu.
 */
package com.lorvirio.alarmmobile.android.feature.nami.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClient
import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClientImpl
import com.lorvirio.alarmmobile.android.feature.nami.ui.view.NamiLandingView
import com.lorvirio.alarmmobile.android.feature.nami.util.NamiHostConfigurationParams
import com.lorvirio.alarmmobile.android.feature.nami.util.ShortPollingUseCase
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GenerateNamiSessionCodeResponse
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GetNamiSdkConfigurationResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

class NamiLandingPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val shouldLaunchSettings: Boolean,
    private val shortPollingUseCase: ShortPollingUseCase = ShortPollingUseCase()
) : AlarmPresenterImpl<NamiLandingView, NamiSdkFlowClient>(application, msaManager, requestProcessor), NamiLandingPresenter {

    companion object

    /**
     * Set only after the host fragment is launched; onResume reads it to close this screen when
     * the user returns.
     */
    private var namiSDKLaunched = false

    override fun createClient(): NamiSdkFlowClient {
        return NamiSdkFlowClientImpl(mAlarmApplication, this, mRequestProcessor, mMsaManager)
    }

    override fun onCreate() {
        super.onCreate()
        presenterScope.launch {
            // Dropping any earlier session code keeps handleNamiResponses from launching with a
            // stale code from a previous visit.
            mAlarmApplication.clearCachedResponse(GenerateNamiSessionCodeResponse::class.java)
            val namiCreateAccountResponse = client?.doCreateNamiAccountRequest()

            // A null response, from a missing client or a failed request, counts as not yet
            // created and falls through to polling.
            val hasAccountBeenPreviouslyCreated = (namiCreateAccountResponse?.isAlreadyCreated ?: false)

            if (hasAccountBeenPreviouslyCreated) {
                doGenerateNamiSessionCodeAndGetSdkConfig()
            } else if (isNamiAccountSuccessfullyCreated()) {
                doGenerateNamiSessionCodeAndGetSdkConfig()
            } else view?.apply {
                showSnackbar(R.string.nami_account_sync_error)
                goBackToMenu()
            }
        }.invokeOnCompletion {
            if (it != null)
                view?.goBackToMenu()
        }
    }

    private fun doGenerateNamiSessionCodeAndGetSdkConfig() = presenterScope.launch {
        client?.doGenerateNamiSessionCodeRequest()
        // The SDK configuration is requested only when none is cached, so later visits reuse it.
        if (mAlarmApplication.getCachedResponse(GetNamiSdkConfigurationResponse::class.java) == null)
            client?.doGetSdkConfigurationRequest()
        handleNamiResponses()
    }

    private suspend fun isNamiAccountSuccessfullyCreated(): Boolean {
        return shortPollingUseCase.run({
            client?.doGetNamiAccountStatusRequest()
        }, {
            // Only an exact status of "Created" counts; a null response fails the check.
            it?.status == "Created"
        })
    }

    override fun onResume() {
        if (namiSDKLaunched)
            view?.finishFragment()
    }

    private fun handleNamiResponses() {
        val namiSessionCodeResponse = mAlarmApplication.getCachedResponse(GenerateNamiSessionCodeResponse::class.java)
        val namiSdkConfigurationResponse = mAlarmApplication.getCachedResponse(GetNamiSdkConfigurationResponse::class.java)

        // If either response is missing from the cache, nothing is launched, the flag stays false
        // and no error is shown.
        if (namiSessionCodeResponse != null && namiSdkConfigurationResponse != null) {
            val params = NamiHostConfigurationParams(
                    namiSessionCodeResponse.code.toString(),
                    "",
                    namiSdkConfigurationResponse.clientId, namiSdkConfigurationResponse.baseUrl,
                    namiSdkConfigurationResponse.countryCode, shouldLaunchSettings)
            view?.launchNamiHostFragment(params)

            namiSDKLaunched = true
        }
    }
}
