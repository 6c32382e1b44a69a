package com.lorvirio.alarmmobile.android.feature.dashboard.ui.view

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.TroubleItemsDialogPresenter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.TroubleItemPresentable
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The list of the system's troubles; a row opens the troubleshooting page or the power-outage map.
 */
interface TroubleItemsDialogView : AlarmView<TroubleItemsDialogPresenter> {
    fun showItems(items: List<TroubleItemPresentable>)
    fun goToPowerOutageMapFragment()
    fun goToTroubleShootFragment(deviceId: Int, deviceType: Int)
}
