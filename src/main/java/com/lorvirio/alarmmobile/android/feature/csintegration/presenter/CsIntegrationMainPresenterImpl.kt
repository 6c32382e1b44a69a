/*
 * Drives the main central station integration screen. Each start shows or hides every sub-section
 * according to the user's permissions and sets the system test mode switch. Until the test mode
 * screen has been opened, the switch takes its value from the cached options response; after that,
 * each start asks the server through the client, and the replies are handled in onUpdate. Most
 * click handlers only forward navigation to the view, but opening test mode also sets the flag
 * that moves onStart from the cache to the network.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClientImpl
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.EmergencyContactsPasscodePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.ExportContactReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.PutSystemOnOffTestModeReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.PutSystemOnOffTestModeWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.UseAutomatedProviderWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.ViewChangeContactsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.ViewChangeSitePhoneReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsIntegrationMainView
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCsAccountTestModeOptionsResponse
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetSystemOnTestResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Handles business logic for Central Station Integration
 * Main screen which displays the sections for location phone numbers,
 * emergency contacts, verbal password, system testing mode and saving the contact.
 */
class CsIntegrationMainPresenterImpl(
        private val alarmApplication: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        requestProcessor: IRequestProcessor,
        private val phoneList: List<String>)
    : AlarmPresenterImpl<CsIntegrationMainView, CsSystemTestModeClient>(alarmApplication, msaManager, requestProcessor),
        CsIntegrationMainPresenter {

    /**
     * Set once the test mode screen has been opened; nothing in this class clears it again.
     */
    private var startedTestModeScreen = false

    override fun onStart() {
        super.onStart()
        view?.showLocationSubSection(hasSufficientPermissions(ViewChangeSitePhoneReadPermissionChecker()))
        view?.showUpdateVerbalPasswordSubSection(hasSufficientPermissions(EmergencyContactsPasscodePermissionsChecker()))
        view?.showEmergencyContactsSubSection(hasSufficientPermissions(ViewChangeContactsReadPermissionChecker()))

        // Viewing test mode needs only the read permission, while toggling it needs both the test
        // mode write permission and the automated provider write permission.
        view?.showSystemTestModeSubsection(
                read = hasSufficientPermissions(PutSystemOnOffTestModeReadPermissionChecker()),
                write = hasSufficientPermissions(PutSystemOnOffTestModeWritePermissionChecker()) && hasSufficientPermissions(UseAutomatedProviderWritePermissionChecker())
        )

        // Saving a contact is offered only with export permission and at least one phone number to
        // save.
        view?.showSaveContactSubsection(hasSufficientPermissions(ExportContactReadPermissionChecker()) && phoneList.isNotEmpty())
        if (hasSufficientPermissions(PutSystemOnOffTestModeReadPermissionChecker())) {
            // Before the test mode screen has been opened, the cached options set the switch, or
            // off when nothing is cached; afterwards fresh options are requested instead of
            // reusing the cache.
            if (!startedTestModeScreen) {
                view?.let { v ->
                    val cachedResponse = alarmApplication.getCachedResponse(GetCsAccountTestModeOptionsResponse::class.java)
                    v.showValueForSystemOnTestMode(cachedResponse?.onTest ?: false)
                }
            } else {
                makeGetCSAccountTestModeOptionsRequest()
            }
        }
    }

    /**
     * The reply comes back through onUpdate, which clears this loading indicator.
     */
    private fun makeGetCSAccountTestModeOptionsRequest() {
        view?.showLoading(true)
        client?.doGetCSAccountTestModeOptionsRequest(alarmApplication.selectedCustomerId)
    }

    /**
     * Loading is hidden for every response, even one that is not a BaseMwsResponse and is
     * otherwise ignored.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, args: Bundle?) {
        view?.showLoading(false)
        val msResp = response as? BaseMwsResponse ?: return

        if (msResp.isSuccess) {
            when (msResp) {
                is GetCsAccountTestModeOptionsResponse -> view?.showValueForSystemOnTestMode(msResp.onTest)
                is SetSystemOnTestResponse -> view?.showValueForSystemOnTestMode(msResp.onTestUntil.isNotEmpty())
            }
        } else {
            when (msResp) {
                is SetSystemOnTestResponse -> {
                    // A failed toggle shows the failure dialog with the opposite of the cached
                    // onTest, or false when no options are cached.
                    view?.let { v ->
                        val cachedResponse = alarmApplication.getCachedResponse(GetCsAccountTestModeOptionsResponse::class.java)
                        v.showTurnOnOffSystemFailureDialog(
                                cachedResponse?.let { !it.onTest } ?: false
                        )
                    }
                }
                else -> {
                    // Any other failed response falls back to the view's generic error handling.
                    view?.handleResponseError()
                }
            }
        }
    }

    /**
     * Uses the same client type as the test mode screen's presenter, built from the inherited
     * application and request processor.
     */
    override fun createClient(): CsSystemTestModeClientImpl {
        return CsSystemTestModeClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onLocationPhoneNumbersClick() {
        view?.showLocationPhoneNumberFragment()
    }

    override fun onEmergencyContactsClick() {
        view?.showEmergencyContactsFragment()
    }

    override fun onVerbalPassCodeClick() {
        view?.showVerbalPasscodeFragment()
    }

    override fun onSystemTestModeClick() {
        // Set before navigating so that the next onStart fetches test mode options instead of
        // reading the cache.
        startedTestModeScreen = true
        view?.showSystemTestModeFragment()
    }

    /**
     * Retrying reopens the test mode screen rather than resending the request from here.
     */
    override fun onSetSystemOnTestRequestFailureRetry() {
        view?.showSystemTestModeFragment()
    }

    /**
     * Reverts the switch to the cached onTest value, or to off when no options are cached.
     */
    override fun onSetSystemOnTestRequestFailure() {
        view?.let { v ->
            val cachedResponse = alarmApplication.getCachedResponse(GetCsAccountTestModeOptionsResponse::class.java)
            v.showValueForSystemOnTestMode(cachedResponse?.onTest ?: false)
        }
    }

    override fun onSaveContactClick() {
        view?.showSaveContactFragment()
    }

}
