package com.lorvirio.alarmmobile.common.dashboardcard.delegate

import android.content.Intent
import android.os.Bundle
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * A dashboard card's part that lives while the dashboard does, whether or not the card's layout
 * is on screen: it handles the responses of [relevantRequests], dialog and web view results meant
 * for the card, and results of activities and permission requests the card started.
 */
abstract class DashboardCardDelegate {

    /**
     * Canonical class names of the requests whose responses concern the card.
     */
    open val relevantRequests: Set<String> = emptySet()

    fun isUpdateRelevant(requestClassName: String?): Boolean = requestClassName != null && requestClassName in relevantRequests

    /**
     * Handles a response of one of [relevantRequests].
     */
    fun <T : BaseResponse?> handleUpdate(response: T, extraData: Bundle) {
        doHandleUpdate(response, extraData)
    }

    open fun <T : BaseResponse?> doHandleUpdate(response: T, extraData: Bundle) = Unit

    /**
     * A dialog closed; [targetCard] is the tag of the card it was opened for.
     */
    open fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?, targetCard: String) = Unit

    /**
     * A web view reported [appCode] for the card of type [cardType].
     */
    open fun onWebViewResult(appCode: WebViewAppCodeEnum, appMessage: String, cardType: String, bundle: Bundle?) = Unit

    open fun onNestedActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) = Unit

    open fun onNestedRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) = Unit

    /**
     * The card's layout last put on screen, null until then.
     */
    var cardLayout: AlarmCardLayout<*>? = null
        private set

    /**
     * The card's layout was put on screen.
     */
    open fun onDashboardCardAttached(cardLayout: AlarmCardLayout<*>) {
        this.cardLayout = cardLayout
    }
}
