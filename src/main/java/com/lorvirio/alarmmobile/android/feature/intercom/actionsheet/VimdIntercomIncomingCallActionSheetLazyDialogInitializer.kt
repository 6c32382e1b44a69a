package com.lorvirio.alarmmobile.android.feature.intercom.actionsheet

import android.content.Intent
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomMicroApiClient
import com.lorvirio.alarmmobile.android.feature.intercom.provider.VimdIntercomIncomingCallActionSheetPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.DoorbellCallFragment
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.IntercomBuzzCallRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.IntercomDeclineCallRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.lorvirio.alarmmobile.util.executable.LazyDialogInitializer

/**
 * Builds, in the screen that shows it, the sheet of an incoming intercom call from [intercomName]
 * (the intercom [intercomDeviceId] of system [customerId]) with the camera's picture. The sheet's
 * result (request code [REQUEST_CODE]) goes to the activity, which answers the call
 * [callId] with [answerVimdIncomingCall]; an accepted call opens the intercom's call screen.
 */
class VimdIntercomIncomingCallActionSheetLazyDialogInitializer(
    val intercomName: String,
    val customerId: Int,
    val intercomDeviceId: Int,
    val callId: Long,
    val pushNotificationId: Long,
    val cameraImageUrl: String,
) : LazyDialogInitializer() {

    override fun newDialog(arguments: Bundle?): DialogFragment {
        val application = AppInstanceHolder().appInstance
        val presenter = VimdIntercomIncomingCallActionSheetPresenter(
            application,
            MultiSystemAccessManager(),
            RequestProcessor(),
            VimdIntercomIncomingCallActionSheetPresenterDependencyProvider(intercomName, cameraImageUrl),
        )
        return object : ActionSheetFactory<IntercomMicroApiClient>(application) {
            override fun createBundle() = resultBundle("", REQUEST_CODE, null).apply {
                putLong(EXTRA_CALL_ID, callId)
                putInt(EXTRA_INTERCOM_DEVICE_ID, intercomDeviceId)
            }
        }.getActionSheetDialog(presenter)
    }

    companion object {
        const val REQUEST_CODE = 546
        private const val EXTRA_CALL_ID = "EXTRA_VIMD_INTERCOM_CALL_ID"
        private const val EXTRA_INTERCOM_DEVICE_ID = "EXTRA_VIMD_INTERCOM_DEVICE_ID"

        /**
         * Answers the call the sheet was shown for, as the user chose: 1 accepts it (its call screen
         * accepts it with the server and plays the intercom's camera), 2 buzzes the
         * door open, 0 declines it (a sheet closed without a choice, 3, leaves the call ringing).
         */
        fun answerVimdIncomingCall(application: AlarmApplication, resultCode: Int, data: Intent?) {
            val args = data?.extras?.let { BundleCompat.getParcelable(it, "extra_args", Bundle::class.java) } ?: return
            val callId = args.getLong(EXTRA_CALL_ID, -1L)
            val deviceUid = application.sessionInfoAdapter.deviceUid
            when (resultCode) {
                1 -> application.context.startActivity(
                    DoorbellStreamActivity.getDoorbellStreamIntent(
                        application.context, false, args.getInt(EXTRA_INTERCOM_DEVICE_ID, -1), "Intercom Call"
                    ).putExtra(DoorbellCallFragment.EXTRA_VIMD_INTERCOM_CALL_ID, callId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                2 -> queue(application, IntercomBuzzCallRequest(callId, true, deviceUid))
                0 -> queue(application, IntercomDeclineCallRequest(callId))
            }
        }

        private fun <T : BaseMicroApiResponse> queue(application: AlarmApplication, request: MicroApiRequest<T>) {
            request.setListener(BaseMicroApiRequestListener(request, application))
            RequestProcessor().queueRequest(request)
        }
    }
}
