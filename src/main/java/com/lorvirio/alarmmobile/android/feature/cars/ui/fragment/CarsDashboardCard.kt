/*
 * Describes the cars card on the dashboard through ReorderableCard hooks: its type value, the
 * response class for its data, its icon, title and read-permission checker. createLayout and
 * getTag both check Utils.isNewCarsUiEnabled, so the tag is the canonical name of whichever layout
 * class the same flag selects. getFragmentToLaunch builds CarsFragment from shownCarId at call
 * time, so that field must be set first for the fragment to open on a given car.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.CarsDashboardCardDelegate
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class CarsDashboardCard @JvmOverloads constructor(manager: IncrementalDashboardFeatureManager? = null) :
    ReorderableCard(manager) {

    override fun getCardTypeEnum(): Int {
        return 21
    }

    override fun getCardDataClass(): Class<out BaseResponse> {
        return GetCarsListResponse::class.java
    }

    override fun getCardTileIcon(): Int {
        return GlyphConstants.MENU_CARS
    }

    override fun getCardTitleResource(): Int {
        return R.string.menu_cars
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return CarsReadPermissionChecker()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager,
    ): AlarmCardLayout<CarsDashboardCard> {
        // Both layouts get the same activity, host, application and this card;
        // multiSystemAccessManager is passed to neither.
        return if (Utils.isNewCarsUiEnabled()) {
            CardCarsLayoutV2(
                activity,
                dashboardHost,
                alarmApplication,
                this,
            )
        } else {
            CardCarsLayout(
                activity,
                dashboardHost,
                alarmApplication,
                this,
            )
        }
    }

    override fun getTag(): String {
        // Uses the same branch as createLayout, so the tag names the layout class that was built.
        return if (Utils.isNewCarsUiEnabled()) {
            CardCarsLayoutV2::class.java.canonicalName
        } else {
            CardCarsLayout::class.java.canonicalName
        }
    }

    /** The car whose page the card shows; the cars screen opens on it. */
    var shownCarId = 0

    override fun getFragmentToLaunch(): AlarmFragment {
        // With the default 0, the fragment is created with car id 0.
        return CarsFragment.newInstance(shownCarId)
    }

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    ): DashboardCardDelegate {
        // Both arguments are ignored; each call returns a new delegate.
        return CarsDashboardCardDelegate()
    }
}
