package com.lorvirio.alarmmobile.barcode

import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType
import com.lorvirio.alarmmobile.barcode.response.ParseBarcodeScanResponse

/**
 * The state of the one barcode parse that may run at a time. It outlives the scanning screen's
 * pauses: an outcome that arrives while no screen is subscribed is shown once one subscribes
 * again.
 */
object ParseBarcodeRepository {

    private sealed class State {
        object Scanning : State()
        object InProgress : State()
        class Valid(val value: String?) : State()
        object Invalid : State()
        object Failed : State()
    }

    private var subscriber: ParseBarcodeRequestSubscriber? = null
    private var state: State = State.Scanning
    private var parseBarcodeScanType: ParseBarcodeScanType = ParseBarcodeScanType.Default

    fun resetRepo() {
        subscriber = null
        state = State.Scanning
        parseBarcodeScanType = ParseBarcodeScanType.Default
    }

    fun prepareForNewRequest(requestSubscriber: ParseBarcodeRequestSubscriber, parseBarcodeScanType: ParseBarcodeScanType) {
        this.parseBarcodeScanType = parseBarcodeScanType
        subscriber = requestSubscriber
        setState(State.InProgress)
    }

    fun removeSubscriber() {
        subscriber = null
    }

    /**
     * Shows the current state on a screen that (again) listens.
     */
    fun updateSubscriberUi(requestSubscriber: ParseBarcodeRequestSubscriber) {
        subscriber = requestSubscriber
        setState(state)
    }

    fun onResponse(response: ParseBarcodeScanResponse) {
        setState(if (response.isValid) State.Valid(response.parsedValue) else State.Invalid)
    }

    fun onRequestFailed() {
        setState(State.Failed)
    }

    /**
     * An invalid code or a failure is shown once, then the screen scans again.
     */
    private fun setState(newState: State) {
        state = newState
        val current = subscriber ?: return
        when (newState) {
            State.Scanning -> current.showBarcodeScanner()
            State.InProgress -> current.showRequestInProgress()
            is State.Valid -> current.showValidBarcodeReceived(newState.value)
            State.Invalid -> {
                state = State.Scanning
                current.showInvalidBarcodeReceived()
            }
            State.Failed -> {
                state = State.Scanning
                current.showRequestFailed()
            }
        }
    }
}
