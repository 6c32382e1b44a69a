package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.card

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.HomeDocumentClientImpl
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentListResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenterImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * Dashboard card of the customer's home documents: it lists them, read through the home documents
 * client of [application]. The user needs read access to home documents.
 */
class HomeDocumentDashboardCard(private val application: AlarmApplication) : ReorderableCard() {

    override fun getTag(): String = CardHomeDocumentLayout::class.java.canonicalName

    override fun getCardTypeEnum(): Int = 54

    override fun getCardTitleResource(): Int = R.string.home_documents_card_title

    override fun getCardTileIcon(): Int = GlyphConstants.MENU_PROPERTY_SINGLE

    override fun getPermissionsChecker(): PermissionsChecker =
        PermissionsChecker { it.hasReadPermissions(PermissionEnum.HOME_DOCUMENTS) }

    override fun getCardDataClass(): Class<out BaseResponse> = HomeDocumentListResponse::class.java

    /**
     * The card loads its documents itself, so it shows whenever the user may read them.
     */
    override fun <T : BaseResponse> cardHasData(alarmApplication: AlarmApplication, response: T?) = true

    /** The client the card's layout lists the documents with. */
    fun createClient() = HomeDocumentClientImpl(application, RequestProcessor(), AlarmNoPresenterImpl(application))

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ) = CardHomeDocumentLayout(activity, dashboardHost, alarmApplication, this)
}
