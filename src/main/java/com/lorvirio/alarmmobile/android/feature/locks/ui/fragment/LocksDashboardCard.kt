/*
 * Plugs the locks feature into the dashboard as a reorderable card. It supplies the card's type
 * number, response data class, icon, title and read-permission checker, and it builds the card's
 * layout, delegate and the fragment the card opens. The tag is taken from the layout class's
 * canonical name. That same string is handed to the delegate, so the delegate and getTag() always
 * name the card identically.
 */
package com.lorvirio.alarmmobile.android.feature.locks.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.LocksDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppReadPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class LocksDashboardCard(manager: IncrementalDashboardFeatureManager? = null)
  : ReorderableCard(manager) {

  override fun getCardTypeEnum(): Int = 7
  /**
   * The card's content is expected as a GetLocksListResponse.
   */
  override fun getCardDataClass(): Class<out BaseResponse> = GetLocksListResponse::class.java
  override fun getCardTileIcon(): Int = GlyphConstants.MENU_LOCKS
  override fun getCardTitleResource(): Int = R.string.menu_locks

  override fun getPermissionsChecker(): PermissionsChecker =
    LocksInAppReadPermissionsChecker()

  /**
   * The multiSystemAccessManager argument is not passed on. The layout gets this card instance, so
   * it can call back into the card's overrides.
   */
  override fun createLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    multiSystemAccessManager: IMultiSystemAccessManager
  ): CardLocksLayout =
    CardLocksLayout(activity, dashboardHost, alarmApplication, this)

  /**
   * The tag is derived from CardLocksLayout rather than from this card class.
   */
  override fun getTag(): String = CardLocksLayout::class.java.canonicalName

  /**
   * Each call creates a new fragment instance.
   */
  override fun getFragmentToLaunch(): AlarmFragment {
    return LocksFragmentV2()
  }

  /**
   * The delegate is built from the helper and keyed with the same tag that getTag() returns.
   */
  override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate =
    LocksDashboardCardDelegate(
      dashboardCardDelegateHelper,
      getTag()
    )
}
