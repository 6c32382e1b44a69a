package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The scenes card on the dashboard (card type 14, the number whose incremental loading skips the
 * dashboard reply's scenes): a scenes tile that opens the scenes dialog; its header opens the
 * scenes screen.
 */
class ActionSetDashboardCard(dashboardFeatureManager: IncrementalDashboardFeatureManager? = null) :
    ReorderableCard(dashboardFeatureManager) {

    override fun getCardTypeEnum(): Int = 14

    override fun getCardDataClass(): Class<out BaseResponse> = GetActionSetsResponse::class.java

    override fun getCardTileIcon(): Int = GlyphConstants.SCENE_DEFAULT_PRESENTABLE_ICON

    override fun getCardTitleResource(): Int = R.string.action_set_title

    /** The code names no scenes permission: every user may run the system's scenes. */
    override fun getPermissionsChecker(): PermissionsChecker = object : PermissionsChecker {
        override fun hasSufficientPermissions(permissionsManager: PermissionsManager) = true
    }

    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager) =
        CardScenesLayout(activity, dashboardHost, alarmApplication, this)

    override fun getTag(): String = CardScenesLayout::class.java.canonicalName

    override fun getFragmentToLaunch(): AlarmFragment = ActionSetsFragment.newInstance()
}
