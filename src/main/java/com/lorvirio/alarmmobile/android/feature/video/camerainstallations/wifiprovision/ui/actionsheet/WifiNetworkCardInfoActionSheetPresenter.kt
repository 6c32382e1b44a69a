/*
 * Builds a single-page action sheet that shows the selected Wi-Fi network's card info followed by
 * action buttons. SelectWifiNetworkActionSheetParams supplies the card data, the title resource
 * and the accessibility title pair. AbstractActionSheetPresenter calls these overrides, and the
 * adapter delegates render the items of the one model.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.actionsheet

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.SelectWifiNetworkActionSheetParams
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * The access manager and request processor default to new instances for each presenter, so callers
 * only need to pass the application and the params.
 */
class WifiNetworkCardInfoActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val actionSheetParams: SelectWifiNetworkActionSheetParams,
) : AbstractActionSheetPresenter<AlarmNoClient>(
    alarmApplication,
    msaManager,
    requestProcessor,
) {

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    /**
     * The card info from params reaches the view through this delegate's constructor, because the
     * WifiNetworkCardInfoItem placed in the model carries no data of its own.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        return listOf(
            WifiNetworkCardInfoItemAdapterDelegate(actionSheetParams.wifiNetworkCardInfo),
            ActionSheetButtonAdapterDelegate(),
        )
    }

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return actionSheetParams.accessibilityTitlePair
    }

    /**
     * Params hold a resource id rather than text, so the title is wrapped as UiText.Resource.
     */
    override fun getActionSheetTitle(): UiText {
        return UiText.Resource(actionSheetParams.title)
    }

    /**
     * The list holds exactly one model with one item, so the sheet has a single page.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(listOf(WifiNetworkCardInfoItem))
        )
    }

    /**
     * With only one model, 0 is the only valid page index.
     */
    override fun getInitialPageIndex(): Int {
        return 0
    }
}
