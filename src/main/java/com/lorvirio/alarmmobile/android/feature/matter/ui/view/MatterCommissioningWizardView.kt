/*
 * Adds the wizard's toolbar title (from a resource id) and cancel button to the navigator, plus
 * two timers that run a callback after a given number of seconds.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.matter.presenter.MatterCommissioningWizardPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface MatterCommissioningWizardView : AlarmView<MatterCommissioningWizardPresenter>,
    MatterCommissioningWizardNavigator {

    fun setToolbarTitleText(titleResId: Int)

    fun showHideCancelButton(isShow: Boolean)

    fun startCommissioningTimeoutTimer(timeoutInSeconds: Long, timeoutFunc: () -> Unit)

    fun startStepTimeoutTimer(timeoutInSeconds: Long, timeoutFunc: () -> Unit)
}
