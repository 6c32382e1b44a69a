/*
 * Manages the system test mode screen. On start it fills the view from a successful cached options
 * response, or otherwise requests the options. The user then picks a duration and turns test mode
 * on or off through the client. Replies to both requests arrive in onUpdate, which keeps local
 * copies of the on-test state, end time and duration list in step with the view. Only an options
 * response sets the duration list, so actions that index into it expect one to have been handled
 * first.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClientImpl
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsSystemTestModeView
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCsAccountTestModeOptionsResponse
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetSystemOnTestResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Handles business logic for CS Integration system test mode
 */
class CsSystemTestModePresenterImpl(alarmApplication: AlarmApplication,
                                           msaManager: IMultiSystemAccessManager,
                                           requestProcessor: IRequestProcessor)
    : AlarmPresenterImpl<CsSystemTestModeView, CsSystemTestModeClient>(alarmApplication, msaManager, requestProcessor),
        CsSystemTestModePresenter {

    /**
     * Option durations as sent by the server; because the field is lateinit, reading it before any
     * options response has been handled throws.
     */
    private lateinit var durations: ArrayList<Int>
    private var onTest: Boolean = false
    /**
     * Index into durations chosen by the user; it is not checked against the list size.
     */
    private var selectedDurationPosition = 0
    private var onTestUntil = ""

    override fun createClient(): CsSystemTestModeClientImpl {
        return CsSystemTestModeClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        super.onStart()
        initData()
    }

    /**
     * Progress is hidden for every response; any type other than the two handled here is ignored.
     */
    override fun <T : BaseResponse> onUpdate(response: T, args: Bundle?) {
        view?.hideProgress()
        when (response) {
            is GetCsAccountTestModeOptionsResponse -> handleGetCsAccountTestModeOptionsResponse(response)
            is SetSystemOnTestResponse -> handleSetSystemOnTestResponse(response)
        }
    }

    /**
     * Handles GetCsAccountTestModeOptions operation result
     * @param getCsResponse : response
     */
    private fun handleGetCsAccountTestModeOptionsResponse(getCsResponse: GetCsAccountTestModeOptionsResponse) {
        when {
            getCsResponse.isSuccess -> handleAccountTestModeOptionsResponse(getCsResponse)
            else -> view?.handleResponseError(getCsResponse.errorMessage)
        }
    }

    /**
     * Handles SetSystemOnTest operation result
     * @param setSystemOnTestResponse : response
     */
    private fun handleSetSystemOnTestResponse(setSystemOnTestResponse: SetSystemOnTestResponse) {
        // On failure onTest stays unchanged, and the dialog receives !onTest, the state that was
        // requested.
        when {
            setSystemOnTestResponse.isSuccess -> {
                // The state is flipped locally rather than read from the response, so this relies
                // on onTest matching the server before the request.
                onTest = !onTest
                onTestUntil = setSystemOnTestResponse.onTestUntil
                // An empty onTestUntil shows the on/off layout with the durations list; otherwise
                // the layout shows test mode on until the returned time.
                when (setSystemOnTestResponse.onTestUntil.isEmpty()) {
                    true -> view?.showTestModeOnOffLayout(onTest, durations, selectedDurationPosition)
                    else -> view?.showTestModeOnOffLayout(true, onTestUntil = setSystemOnTestResponse.onTestUntil)
                }
                view?.informTestModeUpdate(onTest)
            }
            else -> view?.showTurnOnOffSystemFailureDialog(!onTest)
        }
    }

    /**
     * Inits UI with cached data, or requests it from the server
     */
    private fun initData() {
        // A successful cached response renders at once and skips the network; a missing or failed
        // cache triggers a request, with progress shown until onUpdate.
        val cachedResponse = mAlarmApplication.getCachedResponse(GetCsAccountTestModeOptionsResponse::class.java)
        cachedResponse?.let { response ->
            if (response.isSuccess) {
                handleAccountTestModeOptionsResponse(response)
                return
            }
        }

        client?.doGetCSAccountTestModeOptionsRequest(mAlarmApplication.selectedCustomerId)
        view?.showProgress()
    }

    /**
     * Inits UI with data received
     * @param response : response
     */
    private fun handleAccountTestModeOptionsResponse(response: GetCsAccountTestModeOptionsResponse) {
        onTest = response.onTest
        // Missing durations become an empty list, so every successful options response initializes
        // durations.
        durations = response.optionDurationsHours ?: arrayListOf()
        onTestUntil = response.onTestUntil as String

        // selectedDurationPosition is kept, not reset, when options are loaded again.
        view?.showTestModeOnOffLayout(response.onTest, durations, selectedDurationPosition, onTestUntil)
    }

    override fun onStartTestModeClick() {
        view?.showConfirmDialog()
    }

    /**
     * Returns the duration at the selected position; for example, durations [1, 4, 8] with
     * position 1 gives 4.
     */
    override fun getSelectedDuration(): Int = durations[selectedDurationPosition]

    override fun onTurnOnTestModeConfirmed() {
        view?.showProgressAfterConfirming()
        client?.doSetSystemOnTestRequest(mAlarmApplication.selectedCustomerId,
                true, durations[selectedDurationPosition])
    }

    override fun onStopTestModeClick() {
        view?.showProgressAfterPressingStop()
        // Turning test mode off sends no duration.
        client?.doSetSystemOnTestRequest(mAlarmApplication.selectedCustomerId, false)
    }

    override fun onDurationSelected(position: Int) {
        selectedDurationPosition = position
    }

    override fun onFailureRetry() {
        view?.showProgress()
        // Resends the toggle that failed: a failure leaves onTest unchanged, so on means a stop
        // failed and off means a start failed, which is resent with the selected duration.
        if (onTest) {
            client?.doSetSystemOnTestRequest(mAlarmApplication.selectedCustomerId, false)
        } else {
            client?.doSetSystemOnTestRequest(mAlarmApplication.selectedCustomerId,
                    true, durations[selectedDurationPosition])
        }
    }

    override fun onFailure() {
        // Redraws the layout with the state kept from before the failed request.
        view?.showTestModeOnOffLayout(onTest, durations, onTestUntil = onTestUntil)
    }
}
