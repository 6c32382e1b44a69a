/*
 * Declares the trouble list dialog's presenter, which needs no client (AlarmNoClient) and reacts
 * only to a tapped trouble row.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.TroubleItemPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.TroubleItemsDialogView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface TroubleItemsDialogPresenter : AlarmPresenter<TroubleItemsDialogView, AlarmNoClient> {
    fun onTroubleRowClicked(troubleItemPresentable: TroubleItemPresentable)
}
