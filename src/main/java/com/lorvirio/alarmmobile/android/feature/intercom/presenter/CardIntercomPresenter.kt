package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.CardIntercomView
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * The intercom card's presenter: [getRows] are the card's rows (name and state) for the kind of
 * intercom the system has; the intercom's web page result sets up the call notification.
 */
abstract class CardIntercomPresenter(alarmApplication: AlarmApplication) :
    AlarmPresenterImpl<CardIntercomView, IntercomClientImpl>(alarmApplication, MultiSystemAccessManager(), RequestProcessor()) {

    private val intercomNotificationCreationAPI = IntercomNotificationCreationAPI(PushNotificationManagerImpl)

    abstract fun getRows(): List<Pair<String, String>>

    /** The dialog a tap on the row at [position] opens, if any. */
    open fun getRowDialog(position: Int, viewMetricLocation: String): DialogFragment? = null

    override fun createClient(): IntercomClientImpl = IntercomClientImpl(mAlarmApplication, mRequestProcessor, this)

    fun onWebViewResult(appCode: WebViewAppCodeEnum) {
        intercomNotificationCreationAPI.handleWebViewResult(appCode, client)
    }

    override fun <T : BaseResponse?> onUpdate(response: T, extraData: Bundle?) {
        if (response is CreateDefaultNotificationResponse) {
            intercomNotificationCreationAPI.handleCreateDefaultNotificationResponse(response.isSuccess, client)
        }
        view?.showRows()
    }
}
