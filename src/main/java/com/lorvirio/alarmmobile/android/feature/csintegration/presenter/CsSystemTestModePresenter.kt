/*
 * Declares the test mode screen's presenter: the fragment reports button taps, spinner picks by
 * position and dialog results to it, and reads back the picked duration to word its confirm
 * dialog.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsSystemTestModeView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CsSystemTestModePresenter : AlarmPresenter<CsSystemTestModeView, CsSystemTestModeClient> {
    fun onStartTestModeClick()

    /** The picked duration, in hours. */
    fun getSelectedDuration(): Int
    fun onTurnOnTestModeConfirmed()
    fun onStopTestModeClick()
    fun onDurationSelected(position: Int)
    fun onFailureRetry()
    fun onFailure()
}
