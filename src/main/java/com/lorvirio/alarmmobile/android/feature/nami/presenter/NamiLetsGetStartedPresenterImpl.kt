/*
 * Presents the introductory Nami screen. On start it fills the view with the selected customer's
 * system name and the branding login logo. The close button returns to the menu, and the next
 * button starts account creation before moving on to the landing screen.
 */
package com.lorvirio.alarmmobile.android.feature.nami.presenter

import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClient
import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClientImpl
import com.lorvirio.alarmmobile.android.feature.nami.view.NamiLetsGetStartedView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

class NamiLetsGetStartedPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<NamiLetsGetStartedView, NamiSdkFlowClient>(application, msaManager, requestProcessor), NamiLetsGetStartedPresenter {

    override fun createClient(): NamiSdkFlowClient {
        return NamiSdkFlowClientImpl(mAlarmApplication, this, mRequestProcessor, mMsaManager)
    }

    override fun onStart() {
        super.onStart()
        view?.apply {
            // The system name is looked up by the currently selected customer ID.
            updateSystemName(mMsaManager.getSystemNameForCustomerId(mAlarmApplication.selectedCustomerId))
            updatePartnerBrandLogo(mAlarmApplication.brandingManager.loginLogo)
        }
    }

    override fun onCloseButtonClicked() {
        view?.goBackToMenu()
    }

    override fun onNextButtonClicked() {
        presenterScope.launch {
            // The creation request runs in the background and the navigation below does not wait
            // for it; the landing presenter sends the request again and accepts an account that
            // already exists.
            client?.doCreateNamiAccountRequest()
        }

        view?.navigateToNamiLandingFragment()
    }
}
