/*
 * Declares the live video card for the reorderable dashboard and acts as the factory of its
 * presenter. Beside the type number, response class, glyph, title and permission check, it decides
 * whether to show by looking at the cached camera list. It also builds its layout, delegate and
 * presenter. The delegate and the presenter are given the same tag string, so both name the card
 * by the layout's class name.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.VideoDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.video.live.permission.LiveVideoReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The video card: the system's live cameras, shown while the system has at least one camera and
 * the user may watch live video.
 */
class VideoDashboardCard @JvmOverloads constructor(
    dashboardFeatureManager: IncrementalDashboardFeatureManager? = null
) : ReorderableCard(dashboardFeatureManager), MvpPresenterFactory<MultipleLiveVideoPresenter> {

    override fun getCardTypeEnum(): Int = 1

    override fun getCardDataClass(): Class<out BaseResponse> = GetCameraListResponse::class.java

    override fun getCardTileIcon(): Int = GlyphConstants.MENU_VIDEO

    override fun getCardTitleResource(): Int = R.string.menu_video

    override fun getPermissionsChecker(): PermissionsChecker = LiveVideoReadPermissionChecker()

    /** The card's header opens the video tab. */
    override fun getFragmentToLaunch(): AlarmFragment = VideoFragmentMvp.newInstance(true)

    /**
     * The card has data only for a cached GetCameraListResponse with a non-empty camera list. A
     * null response, a response of another type or a null list all give false, because the safe
     * cast and safe calls end in null and null == true is false.
     */
    override fun <T : BaseResponse> cardHasData(alarmApplication: AlarmApplication, cachedResponse: T?): Boolean =
        (cachedResponse as? GetCameraListResponse)?.cameraList?.isNotEmpty() == true

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardVideoLayout = CardVideoLayout(activity, dashboardHost, alarmApplication, this)

    /**
     * The tag uses the layout's fully qualified name, while the presenter key below uses its short
     * name, so the two strings differ. createDelegate and createPresenter both pass getTag().
     */
    override fun getTag(): String = CardVideoLayout::class.java.canonicalName

    override fun getPresenterKey(): String = CardVideoLayout::class.java.simpleName

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate =
        VideoDashboardCardDelegate(alarmApplication, this, getTag())

    /**
     * Each call builds a new presenter with its own MultiSystemAccessManager and RequestProcessor.
     */
    override fun createPresenter(alarmApplication: AlarmApplication): MultipleLiveVideoPresenter =
        MultipleLiveVideoPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), getTag())
}
