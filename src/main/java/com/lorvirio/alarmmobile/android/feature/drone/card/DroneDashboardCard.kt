/*
 * Registers drones as a reorderable dashboard card. It supplies the card's type id, response
 * class, glyph, title and permission checker, and decides from the drone list response whether the
 * card has data to show. The card builds a CardDronesLayout and passes itself in as the
 * MvpPresenterFactory, so the layout gets its CardDronePresenterImpl from createPresenter. The
 * presenter key and the tag both come from the CardDronesLayout class. Tapping through opens
 * DroneFeatureFragment, and the dashboard list uses DroneDashboardCardDelegate.
 */
package com.lorvirio.alarmmobile.android.feature.drone.card

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.DroneDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.drone.card.presenter.CardDronePresenter
import com.lorvirio.alarmmobile.android.feature.drone.card.presenter.CardDronePresenterImpl
import com.lorvirio.alarmmobile.android.feature.drone.card.view.CardDronesLayout
import com.lorvirio.alarmmobile.android.feature.drone.common.permission.ViewVideoDronePermissionChecker
import com.lorvirio.alarmmobile.android.feature.drone.feature.ui.fragment.DroneFeatureFragment
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.android.webservice.response.GetDroneListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.businessobject.AlarmModeCardPriorityEnum
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * JvmOverloads also generates a no-argument constructor for Java callers, which passes a null
 * manager to ReorderableCard.
 */
class DroneDashboardCard @JvmOverloads constructor(manager: IncrementalDashboardFeatureManager? = null) :
    ReorderableCard(manager), MvpPresenterFactory<CardDronePresenter> {

    override val alarmModePriority = AlarmModeCardPriorityEnum.ALARM_DRONE_CARD_PRIORITY
    // Dashboard card type id of the drone card
    override fun getCardTypeEnum() = 49
    /**
     * This is the same response type that cardHasData checks for.
     */
    override fun getCardDataClass() = GetDroneListResponse::class.java
    override fun getCardTileIcon() = GlyphConstants.MENU_DRONE
    override fun getCardTitleResource() = R.string.menu_drone
    override fun getPermissionsChecker(): PermissionsChecker =
        ViewVideoDronePermissionChecker()

    /**
     * With supportsIncrementalLoad true, this returns true whatever the response, even null.
     * Otherwise it needs a GetDroneListResponse with at least one drone: a response holding one
     * drone gives true, while an empty list, another response type or null gives false.
     */
    override fun <T : BaseResponse> cardHasData(alarmApplication: AlarmApplication, response: T?) =
        supportsIncrementalLoad || (response is GetDroneListResponse && response.droneList.isNotEmpty())

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ) =
        CardDronesLayout(activity, dashboardHost, alarmApplication, this)

    /**
     * The return type is nullable because Class.canonicalName is nullable.
     */
    override fun getTag(): String? =
        CardDronesLayout::class.java.canonicalName

    override fun getFragmentToLaunch() =
        DroneFeatureFragment()

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper) =
        DroneDashboardCardDelegate(alarmApplication)

    /**
     * A new MultiSystemAccessManager is made each time a presenter is created, rather than taking
     * one from the caller.
     */
    override fun createPresenter(alarmApplication: AlarmApplication) =
        CardDronePresenterImpl(alarmApplication, MultiSystemAccessManager())

    /**
     * Uses simpleName, whereas getTag uses the canonical name of the same class, so the key and
     * the tag are different strings.
     */
    override fun getPresenterKey() = CardDronesLayout::class.java.simpleName
}
