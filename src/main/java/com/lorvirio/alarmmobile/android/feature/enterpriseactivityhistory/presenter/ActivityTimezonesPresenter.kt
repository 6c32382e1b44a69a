/*
 * Declares the time-zone picker's presenter contract, which binds a view type to the enterprise
 * activity history client and adds two user actions.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject.ActivityTimezonePresentable
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client.EnterpriseActivityHistoryClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface ActivityTimezonesPresenter<V> : AlarmPresenter<V, EnterpriseActivityHistoryClient> {
    /**
     * Called when a row is tapped; item names the zone to check.
     */
    fun onItemChanged(item: ActivityTimezonePresentable)
    /**
     * Called when the user confirms the checked zone.
     */
    fun onApplyButtonClicked()
}
