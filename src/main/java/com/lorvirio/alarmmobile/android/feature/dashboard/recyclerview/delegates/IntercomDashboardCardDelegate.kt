/*
 * Connects the intercom card's MVP presenter to web view results and to the outcome of creating a
 * default notification. Web view results tagged for this card go straight to the presenter, the
 * one held by the base class that receives the factory. A CreateDefaultNotificationResponse is
 * passed, with its success flag and the presenter's client, to a notification-creation helper
 * built on first use.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.dashboard.delegate.MvpDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.CardIntercomPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.IntercomNotificationCreationAPI
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetButterflyMXReadersListRequest
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.android.webservice.request.CreateDefaultNotificationRequest
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Handles the response data and callbacks for the application's intercom card using MVP
 */
internal class IntercomDashboardCardDelegate(
    alarmApplication: AlarmApplication,
    presenterFactory: MvpPresenterFactory<CardIntercomPresenter>,
    private val tag: String?
) : MvpDashboardCardDelegate<CardIntercomPresenter>(alarmApplication, presenterFactory) {

    /**
     * Built on first access, so no helper exists until a CreateDefaultNotificationResponse is
     * handled; it wraps the push notification manager.
     */
    private val intercomNotificationCreationAPI: IntercomNotificationCreationAPI by lazy {
        IntercomNotificationCreationAPI(PushNotificationManagerImpl)
    }

    /**
     * Four request types are listed, but doHandleUpdate here reacts only to the
     * create-default-notification response.
     */
    override val relevantRequests: Set<String> = hashSetOf(
        BuzzOpenButterflyMXReaderRequest::class.java.canonicalName,
        GetButterflyMXReadersListRequest::class.java.canonicalName,
        DashboardRequest::class.java.canonicalName,
        CreateDefaultNotificationRequest::class.java.canonicalName
    )

    /**
     * Forwards a web view result meant for this card to the presenter.
     */
    override fun onWebViewResult(appCode: WebViewAppCodeEnum, appMessage: String, cardType: String, eventData: Bundle?) {
        // Results for other cards arrive through the same callback; comparing the card type with
        // this card's tag filters them out. A null tag never equals the non-null cardType, so a
        // delegate built with a null tag ignores every result.
        if (cardType != tag) return

        // Only the app code reaches the presenter; appMessage and eventData are not passed on.
        presenter.onWebViewResult(appCode)
    }

    override fun <T : BaseResponse?> doHandleUpdate(response: T, extraData: Bundle) {
        if (response is CreateDefaultNotificationResponse) {
            // The success flag is passed for both outcomes, so failures reach the helper too.
            intercomNotificationCreationAPI.handleCreateDefaultNotificationResponse(response.isSuccess, presenter.client)
        }
    }
}
