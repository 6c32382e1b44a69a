package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewModel
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.view.NoonlightCardView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.NotificationPermissionPresenter
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Drives the Noonlight (safety button) dashboard card from the account's safety button status.
 */
interface NoonlightCardPresenter : AlarmPresenter<NoonlightCardView, NoonlightClient>, NotificationPermissionPresenter {

    fun onCardRootClicked()

    fun onCardHeaderClicked()

    /** The fix button of the permission error [model] was tapped. */
    fun onPermissionErrorClicked(model: PermissionErrorViewModel)

    fun onDialogFinished(requestCode: Int, resultCode: Int)

}
