/*
 * Describes the audio card for the reorderable dashboard. It names the response class the card
 * loads, its title string, icon and type number, and the permission checker it hands out. It also
 * builds the layout, delegate and playback screen that belong to the card. The dashboard base
 * class calls these hooks, and every builder here returns a new object on each call, so no
 * checker, fragment or delegate is shared between cards.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.fragment

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.feature.audio.R
import com.lorvirio.alarmmobile.feature.audio.permission.AudioReadPermissionChecker
import com.lorvirio.alarmmobile.feature.audio.ui.card.AudioDashboardCardDelegate
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class AudioDashboardCard @JvmOverloads constructor(
    manager: IncrementalDashboardFeatureManager? = null,
) : ReorderableCard(manager) {

    override fun getCardTypeEnum(): Int = 24

    override fun getCardTitleResource(): Int = R.string.menu_audio

    override fun getCardDataClass(): Class<out BaseResponse> = GetAudioControllersResponse::class.java

    override fun getCardTileIcon(): Int = R.drawable.icn_speaker

    override fun getPermissionsChecker(): PermissionsChecker {
        return AudioReadPermissionChecker()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager,
    ): CardAudioLayout {
        // The multi-system access manager is not passed on; the layout gets this card object
        // itself in its place.
        return CardAudioLayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * The tag is the layout class's canonical name, so every audio card shares one tag.
     */
    override fun getTag() = CardAudioLayout::class.java.canonicalName

    override fun getFragmentToLaunch(): AlarmFragment {
        return AudioPlaybackFragment()
    }

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    ): DashboardCardDelegate {
        return AudioDashboardCardDelegate()
    }
}
