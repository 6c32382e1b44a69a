/*
 * Shows an incoming intercom call as an action sheet with one image page and three buttons, and
 * reports the user's choice back through the view as a result code. The constructor reads the
 * body, image URL and call status manager from the dependency provider, and the page and buttons
 * are built from them. A call status broadcast receiver is registered when the view is created and
 * unregistered when the sheet is dismissed, so those two callbacks must stay paired. Every user
 * choice, including dismissing the sheet, clears the call status manager before sending its code,
 * while a received broadcast only closes the view.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.actionsheet

import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.presentable.SimpleImagePresentable
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomMicroApiClient
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomMicroApiClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.manager.VimdCallStatusManager
import com.lorvirio.alarmmobile.android.feature.intercom.provider.VimdIntercomIncomingCallActionSheetPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.intercom.ui.adapter.VimdIntercomIncomingCallAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.intercom.ui.model.VimdIntercomIncomingCallActionSheetModel
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomIncomingCallActionSheetPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.receiver.VimdIntercomCallStatusBroadcastReceiver
import com.lorvirio.alarmmobile.android.feature.intercom.ui.receiver.VimdIntercomCallStatusBroadcastReceiverListener
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class VimdIntercomIncomingCallActionSheetPresenter(
        applicationInstance: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        requestProcessor: IRequestProcessor,
        private val dependencyProvider: VimdIntercomIncomingCallActionSheetPresenterDependencyProvider
) : AbstractActionSheetPresenter<IntercomMicroApiClient>(applicationInstance, msaManager, requestProcessor),
    VimdIntercomCallStatusBroadcastReceiverListener {
    override fun onViewCreated() {
        super.onViewCreated()

        // Uses the application context, so the registration is not tied to the view's lifetime and
        // lasts until onActionSheetDismissed unregisters it. The intent filters come from the
        // receiver itself, and RECEIVER_EXPORTED lets broadcasts sent from other apps reach it.
        ContextCompat.registerReceiver(
            mAlarmApplication.context,
            broadcastReceiver,
            broadcastReceiver.intentFilters,
            ContextCompat.RECEIVER_EXPORTED,
        )
    }

    override fun onActionSheetDismissed() {
        super.onActionSheetDismissed()

        // Must use the same context and the same receiver instance as the registration in
        // onViewCreated. The lazy property makes sure both calls get one object.
        mAlarmApplication.context.unregisterReceiver(broadcastReceiver)
    }

    /**
     * Lazy, so the provider builds the receiver, with this presenter as its listener, on first use
     * in onViewCreated. Every later access returns that same instance for unregistering.
     */
    private val broadcastReceiver: VimdIntercomCallStatusBroadcastReceiver by lazy {
        dependencyProvider.provideBroadcastReceiver(this)
    }

    override fun onBroadcastReceived() {
        // Closes the sheet without sending a result code and without clearing the call status
        // manager, unlike the buttons and the dismiss callback.
        getView()?.dismiss()
    }

    /**
     * Read once at construction, in declaration order, so the page content stays fixed for this
     * presenter's lifetime.
     */
    private val body: String = dependencyProvider.provideBody()
    private val imageUrl: String = dependencyProvider.provideImageUrl()
    private val callStatusManager: VimdCallStatusManager = dependencyProvider.provideCallStatusManager()

    override fun getActionSheetTitle(): UiText =
            UiText.Resource(R.string.incoming_call)

    /**
     * Builds a single page, and getInitialPageIndex returning 0 selects it.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> =
            listOf(
                    getIntercomIncomingCallActionSheetModel(
                            VimdIntercomIncomingCallActionSheetPresentable(imageUrl, body)
                    )
            )

    override fun getAccessibilityTitlePair(): Pair<Int, Int> =
            Pair(
                    R.string.incoming_intercom_call_bottom_sheet_dialog,
                    R.string.incoming_intercom_call_dialog
            )

    /**
     * The presenter passes itself as the client listener, so responses to the client's requests
     * come back to this object.
     */
    override fun createClient(): IntercomMicroApiClient {
        return IntercomMicroApiClientImpl(
                this.mAlarmApplication,
                this.mRequestProcessor,
                this
        )
    }

    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> =
            listOf(
                    VimdIntercomIncomingCallAdapterDelegate()
            )

    override fun getInitialPageIndex(): Int = 0

    /**
     * Has the same effect as the decline button: it clears the call status and reports code 0, so
     * closing the sheet counts as declining.
     */
    override fun getDismissActionSheetCallback(): () -> Unit = {
        callStatusManager.clear()

        // 0: declined
        getView()?.sendResultAndDismiss(
            0,
            false
        )
    }

    /**
     * Wraps one image item and the three buttons into the only page model. The URL and description
     * are read from the presentable built in getActionSheetModels.
     */
    private fun getIntercomIncomingCallActionSheetModel(
            presentable: SimpleImagePresentable
    ): ActionSheetModel {
        return ActionSheetModel(
                listOf(
                        getIntercomIncomingCallActionSheetItem(
                                presentable.imageUrl,
                                presentable.imageDescription
                        )
                ),
                getIntercomIncomingCallActionSheetButtons()
        )
    }

    private fun getIntercomIncomingCallActionSheetItem(
            imageUrl: String?,
            imageDescription: String
    ): VimdIntercomIncomingCallActionSheetModel {
        return VimdIntercomIncomingCallActionSheetModel(
                imageUrl,
                imageDescription
        )
    }

    /**
     * Built while the presenter is constructed, after callStatusManager has been assigned, with
     * colors resolved from the application context at that time. The click lambda clears the call
     * status and then sends code 1. If getView() is null, nothing is sent, but the status is still
     * cleared.
     */
    private val acceptCallButtonModel: ActionSheetButtonModel =
            ActionSheetButtonModel(
                    UiText.Resource(R.string.intercom_notification_accept_call),
                    getButtonTextColor(applicationInstance.context, R.color.white),
                    getButtonBackgroundTint(applicationInstance.context, R.color.blue),
                    true
            ) {
                callStatusManager.clear()

                // 1: accepted
                getView()?.sendResultAndDismiss(
                    1,
                    false
                )
            }

    /**
     * Follows the same pattern as accept, with a green background and result code 2.
     */
    private val buzzOpenButtonModel: ActionSheetButtonModel =
            ActionSheetButtonModel(
                    UiText.Resource(R.string.intercom_notification_buzz_open),
                    getButtonTextColor(applicationInstance.context, R.color.white),
                    getButtonBackgroundTint(applicationInstance.context, R.color.action_icon_green),
                    true
            ) {
                callStatusManager.clear()

                // 2: buzzed open
                getView()?.sendResultAndDismiss(
                    2,
                    false
                )
            }

    /**
     * Takes its red background from the common UI module's resources and sends the same code 0 as
     * the dismiss callback.
     */
    private val declineCallButtonModel: ActionSheetButtonModel =
            ActionSheetButtonModel(
                    UiText.Resource(R.string.intercom_notification_decline_call),
                    getButtonTextColor(applicationInstance.context, R.color.white),
                    getButtonBackgroundTint(
                            applicationInstance.context,
                            com.lorvirio.alarmmobile.commonui.R.color.button_red
                    ),
                    true
            ) {
                callStatusManager.clear()

                // 0: declined
                getView()?.sendResultAndDismiss(
                    0,
                    false
                )
            }

    /**
     * Buttons appear in the page model in this order: accept, buzz open, decline.
     */
    private fun getIntercomIncomingCallActionSheetButtons(): List<ActionSheetButtonModel> =
            listOf(acceptCallButtonModel, buzzOpenButtonModel, declineCallButtonModel)

    companion object

}
