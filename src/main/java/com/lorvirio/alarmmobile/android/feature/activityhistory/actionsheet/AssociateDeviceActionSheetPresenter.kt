/*
 * Drives an action sheet that lists the event's cameras and, when the event and the user's
 * permissions allow, a link toggle and a button to the camera-linking settings page. Two flags
 * hold its state: whether a link request is in flight and whether the user checked the toggle.
 * Every change to the in-flight flag rebuilds the sheet models and refreshes the view. A camera
 * tap either sends a link request through the client or goes straight to recordings. The request's
 * response or failure comes back through onUpdate or onRequestFailed, which clear the progress bar
 * and then redirect or show a toast.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate.AssociateDeviceActionSheetCameraItemDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate.AssociateDeviceActionSheetLinkButtonDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate.AssociateDeviceActionSheetProgressBarDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate.AssociateDeviceActionSheetToggleDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.header.searchbar.AssociateDeviceActionSheetCameraFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetCameraItemModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetLinkButtonModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetProgressBarModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetToggleModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.permission.CanAssociateDeviceWithVideoDevicePermissionChecker
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.permission.CanAssociateDeviceWithVideoDeviceWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.AssociateDeviceActionSheetClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.AssociateDeviceActionSheetClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.AssociateDeviceWithVideoDeviceRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.AssociateDeviceWithVideoDeviceResponse
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.withCustomerId
import com.lorvirio.alarmmobile.android.view.HistoryItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.common.actionsheet.view.header.ActionSheetHeaderItem
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

import java.net.URLEncoder

class AssociateDeviceActionSheetPresenter(
    applicationInstance: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private var cameraItems: List<ContinuousCamera>,
    private val eventHistoryItem: EventHistoryItemContract,
    private val activityHistoryExtraProperties: ActivityHistoryExtraProperties,
) : AbstractActionSheetPresenter<AssociateDeviceActionSheetClient>(
    applicationInstance,
    msaManager,
    requestProcessor
) {

    /**
     * True from sending a link request until its response or failure arrives; while set, the sheet
     * shows a progress bar and camera taps are ignored.
     */
    private var associateDeviceActionSheetProgressBarEnabled: Boolean = false
    /**
     * Mirrors the link toggle; read on each camera tap to choose between linking first and
     * redirecting directly.
     */
    private var associateDeviceActionSheetToggleChecked: Boolean = false

    override fun getAccessibilityTitlePair(): Pair<Int, Int> = Pair(
        R.string.accessibility_activity_action_sheet_title,
        R.string.accessibility_activity_action_dialog_title
    )

    override fun getActionSheetTitle(): UiText = UiText.Resource(R.string.activity_history_select_camera)

    /**
     * Rebuilt on each refresh, so the current flags decide which control items appear.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(
                customItemList = generateCustomItems(),
                controlItemList = generateControlItems(),
                customHeaderItem = ActionSheetHeaderItem.SearchBarItem(
                    searchBarItem = AssociateDeviceActionSheetCameraFilter()
                )
            )
        )
    }

    /**
     * Keeps the first camera per deviceId: cameras A (id 5), B (id 5) and C (id 7) give two rows,
     * A and C, each tapping through to onCameraClick with its id.
     */
    fun generateCustomItems(): List<AssociateDeviceActionSheetCameraItemModel> {
        return cameraItems
            .distinctBy { it.deviceId }
            .map { camera: ContinuousCamera ->
                AssociateDeviceActionSheetCameraItemModel(
                    cameraName = camera.name,
                    clickListener = { onCameraClick(camera.deviceId) }
                )
            }
    }

    private fun generateControlItems(): List<AssociateDeviceActionSheetPresentable> {
        // The toggle and link button need both an eligible event and the read permission for the
        // event's customer.
        val isLinkable =
            eventHistoryItem.associateDeviceEventInfo.isEligibleToBeLinked && mMsaManager.hasSufficientPermissionsForCustomerId(
                CanAssociateDeviceWithVideoDevicePermissionChecker(),
                activityHistoryExtraProperties.customerId
            )
        // Nulls from takeIf are dropped, so the order is progress bar, toggle, link button, each
        // only when its condition holds; with nothing eligible and no request pending the list is
        // empty.
        return listOfNotNull(
            getAssociateDeviceActionSheetProgressBarModel().takeIf { associateDeviceActionSheetProgressBarEnabled },
            getAssociateDeviceActionSheetToggleModel().takeIf { isLinkable },
            getAssociateDeviceActionSheetLinkButtonModel().takeIf { isLinkable }
        )
    }

    fun onCameraClick(cameraId: Int) {
        // When the progress bar is enabled (linkage operation is in progress), ignore the click
        if (associateDeviceActionSheetProgressBarEnabled) {
            return
        }

        // If linkage is required, show the progress bar and make the request, otherwise redirect
        if (associateDeviceActionSheetToggleChecked) {
            // The selected camera is sent with the request; after a successful response the
            // handler redirects only if the bundle holds a camera id.
            client?.doAssociateDeviceWithVideoDeviceRequest(
                customerId = activityHistoryExtraProperties.customerId,
                intrusionDeviceId = eventHistoryItem.deviceId,
                selectedCameraId = cameraId
            )
            // Set after the request is issued; the flag blocks further taps until the response or
            // failure clears it.
            enableProgressBar()
        } else {
            redirectToRecordings(eventHistoryItem, cameraId)
        }
    }

    /**
     * The checked state comes from the field, so a refresh keeps the user's choice; the toggle is
     * enabled only with the write permission, separate from the read permission that decides
     * whether it is shown.
     */
    private fun getAssociateDeviceActionSheetToggleModel(): AssociateDeviceActionSheetToggleModel {
        val title: String = resources.getString(R.string.activity_history_associate_camera)
        val subtext: String = resources.getString(R.string.activity_history_associate_camera_subtext)
        val toggleChecked: Boolean = associateDeviceActionSheetToggleChecked
        val isEnabled: Boolean = mMsaManager.hasSufficientPermissionsForCustomerId(
            CanAssociateDeviceWithVideoDeviceWritePermissionChecker(),
            activityHistoryExtraProperties?.customerId
        )
        // Only records the new state and does not refresh the sheet, since no other displayed item
        // depends on it.
        val onCheckedChangeListener: CompoundButton.OnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { _, isChecked ->
                associateDeviceActionSheetToggleChecked = isChecked
            }

        return AssociateDeviceActionSheetToggleModel(
            title,
            subtext,
            toggleChecked,
            isEnabled,
            onCheckedChangeListener
        )
    }

    private fun getAssociateDeviceActionSheetLinkButtonModel(): AssociateDeviceActionSheetLinkButtonModel {
        val title: String = resources.getString(R.string.activity_history_manage_camera_linking)
        val onClickListener = View.OnClickListener { redirectToAssociateDeviceSettingsPage() }
        return AssociateDeviceActionSheetLinkButtonModel(
            title, onClickListener
        )
    }

    private fun getAssociateDeviceActionSheetProgressBarModel(): AssociateDeviceActionSheetProgressBarModel {
        return AssociateDeviceActionSheetProgressBarModel()
    }

    /**
     * Sets the flag before refreshing, because the rebuilt models read it; if the view is not a
     * BaseActionSheetView, only the flag changes.
     */
    private fun enableProgressBar() {
        associateDeviceActionSheetProgressBarEnabled = true
        (view as? BaseActionSheetView<*>)?.refresh(getActionSheetModels())
    }

    /**
     * Counterpart of enableProgressBar, hiding the bar and unblocking camera taps.
     */
    private fun disableProgressBar() {
        associateDeviceActionSheetProgressBarEnabled = false
        (view as? BaseActionSheetView<*>)?.refresh(getActionSheetModels())
    }

    /**
     * The client is built with this presenter along with the application and request processor.
     */
    override fun createClient(): AssociateDeviceActionSheetClientImpl {
        return AssociateDeviceActionSheetClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Adds the delegate that draws camera rows to the base delegates.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> {
        return super.getAdapterDelegates() + AssociateDeviceActionSheetCameraItemDelegate()
    }

    /**
     * The three delegates match the toggle, link button and progress bar models made by
     * generateControlItems.
     */
    override fun getCustomButtonsAdapterDelegates(): List<AdapterDelegate<*, *>> {
        return super.getAdapterDelegates() + listOf(
            AssociateDeviceActionSheetToggleDelegate(),
            AssociateDeviceActionSheetLinkButtonDelegate(),
            AssociateDeviceActionSheetProgressBarDelegate()
        )
    }

    /**
     * Opens the recordings for the event and camera through HistoryItem, using the view's context,
     * which is null when the view is not a BaseActionSheetView, then dismisses the sheet with
     * false.
     */
    fun redirectToRecordings(eventItem: EventHistoryItemContract, cameraId: Int) {

        HistoryItem.redirectToRecordingsHandler(
            eventHistoryItem = eventItem,
            cameraId = cameraId,
            context = (view as? BaseActionSheetView<*>)?.getViewContext(),
            activityHistoryExtraProperties = activityHistoryExtraProperties
        )
        (view as? BaseActionSheetView<AssociateDeviceActionSheetClient>)?.sendPositiveResultAndDismiss(
            false
        )
    }

    /**
     * The sheet is dismissed before the web view fragment is pushed.
     */
    private fun redirectToAssociateDeviceSettingsPage() {
        (view as? BaseActionSheetView<*>)?.sendPositiveResultAndDismiss(false)

        // Builds the page argument from an empty-bracket prefix, the URL-encoded device
        // description and the device id; description Front Door with id 12 gives [],Front+Door,12,
        // since URLEncoder encodes spaces as plus signs.
        val url = "[]," + URLEncoder.encode(
            eventHistoryItem.deviceDescription,
            "UTF-8"
        ) + "," + eventHistoryItem.deviceId
        (view as? BaseActionSheetView<*>)?.startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.MANAGE_CAMERA_LINKING,
                url,
                R.string.activity_history_associated_devices
            ).withCustomerId(activityHistoryExtraProperties.customerId), true
        )
    }

    /**
     * Base handling runs first; only link responses get extra handling here.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        if (response is AssociateDeviceWithVideoDeviceResponse) {
            handleAssociateDeviceWithVideoDeviceResponse(response, bundle)
        }
    }

    /**
     * Base handling runs first; only a failed link request shows the toast and clears the progress
     * bar.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(
        request: T,
        e: HttpException
    ) {
        super.onRequestFailed(request, e)

        if (request is AssociateDeviceWithVideoDeviceRequest) {
            handleAssociateDeviceWithVideoDeviceRequestFailed()
        }
    }

    private fun handleAssociateDeviceWithVideoDeviceResponse(
        response: AssociateDeviceWithVideoDeviceResponse,
        bundle: Bundle?
    ) {
        // Cleared before either branch, so the sheet is usable again whether the link succeeded or
        // not.
        disableProgressBar()
        if (response.isSuccess) {
            // A missing bundle gives null and a missing key gives -1; both end with no redirect,
            // while a stored 42 redirects to camera 42.
            var cameraId = bundle?.getInt("SELECTED_CAMERA_IDENTIFIER", -1)
            if (cameraId?.equals(-1) == true) {
                cameraId = null
            }
            cameraId?.let { redirectToRecordings(eventHistoryItem, cameraId = it) }
            return
        }
        // A response without success is treated like a failed request.
        handleAssociateDeviceWithVideoDeviceRequestFailed()
    }

    /**
     * Shows a long toast using the view's context, then hides the progress bar.
     */
    private fun handleAssociateDeviceWithVideoDeviceRequestFailed() {
        Toast.makeText(
            view?.getViewContext(),
            R.string.activity_history_manage_camera_linking_request_failed,
            Toast.LENGTH_LONG
        ).show()
        disableProgressBar()
    }

    override fun getInitialPageIndex(): Int = 0
}
