/*
 * Shows one camera's overview as a sectioned two-column grid list, and routes the user's taps back
 * to the presenter, which then opens other screens. The presenter drives the screen through the
 * view interface: each show, hide or set-visibility call replaces or removes one named section in
 * mainAdapter, and setUpRecyclerView fixes the order of those sections. Each row's click lambda
 * calls back into the presenter, which answers by calling an open method that pushes a web view or
 * another fragment. Results come back in two ways: onDialogFinished handles dialog request codes,
 * and the fragment-result listeners registered in onViewCreated handle web view and network
 * results. SpanSizeLookup lets the device status and signal strength cells share one row.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsDeviceOverviewFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.BleRecoveryFlowManager
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCacheImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.actionsheet.DeviceOfflinePopupActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.actionsheet.DeviceOfflinePopupActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.client.VideoSettingsDeviceOverviewClient
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewAutomation
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewDeviceDetails
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewInput
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewSettings
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter.VideoSettingsDeviceOverviewPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter.VideoSettingsDeviceOverviewPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.removedevice.RemoveDeviceActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.removedevice.RemoveDeviceActionSheetListener
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.removedevice.RemoveDeviceActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname.SetCameraNameActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname.SetCameraNameActionSheetListener
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname.SetCameraNameActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.view.VideoSettingsDeviceStatusFragment
import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsRecyclerHelper
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionAdapter
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.view.VideoSettingsSignalStrengthFragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewDoorbellNotificationsFragment
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.util.snackbar.showSnackbar
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * Video Settings Device Overview screen.
 *
 * Display overview details for a given camera.
 */
class VideoSettingsDeviceOverviewFragment : AlarmMvpFragment<
    VideoSettingsDeviceOverviewClient,
    VideoSettingsDeviceOverviewView,
    VideoSettingsDeviceOverviewPresenter
    >(
    R.layout.video_settings_device_overview_fragment
), VideoSettingsDeviceOverviewView {
    // Read in onViewCreated, in the view-driven methods and in onDestroyView, so every use here
    // sits between view creation and view destruction.
    private val binding: VideoSettingsDeviceOverviewFragmentBinding by viewBinding(VideoSettingsDeviceOverviewFragmentBinding::bind)

    // Assigned in setUpRecyclerView. onDestroyView writes to it, so a view must have been created
    // before the view is destroyed, or the lateinit access throws.
    private lateinit var layoutManager: GridLayoutManager

    // Built lazily on the first show or dismiss call, using the context the fragment has at that
    // moment. Calling setRemovingProgressDialogVisibility(false) first still creates the dialog,
    // only to dismiss it.
    private val removingDeviceDialog: ProgressDialog by lazy {
        createProgressDialog(R.string.video_settings_device_overview_remove_device_progress)
    }

    // Same lazy pattern as removingDeviceDialog, driven by setRenamingProgressDialogVisibility.
    private val renamingDeviceDialog: ProgressDialog by lazy {
        createProgressDialog(R.string.video_settings_device_overview_rename_device_progress)
    }

    // Owned by the fragment instance rather than by the view, so the section contents stay in this
    // object across view recreation and are reattached to the new RecyclerView in
    // setUpRecyclerView.
    private val mainAdapter = VideoSettingsSectionAdapter()

    // Its saveState is called in onDestroyView and its restoreState during recycler setup, so
    // recycler state is written on teardown and read back when the view is rebuilt.
    private val helper = VideoSettingsRecyclerHelper()

    // Reads the DeviceOverviewInput stored under PARAM_INPUT. If the arguments are missing or hold
    // no input, it throws IllegalStateException, so the fragment has to be created through one of
    // the newInstance functions.
    override fun createPresenter(): VideoSettingsDeviceOverviewPresenter {
        val args = arguments

        return VideoSettingsDeviceOverviewPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            VideoSettingsDeviceOverviewPresenterImpl.Permissions(),
            args?.let { BundleCompat.getParcelable(it, PARAM_INPUT, DeviceOverviewInput::class.java) }
                ?: throw IllegalStateException("DeviceOverviewInput not provided!"),
            VideoSettingsCacheImpl
        )
    }

    override fun getTitleResource(): Int = R.string.video_settings_device_overview

    override fun getMenuTitleResource(): Int = R.string.menu_video

    // Appends the device id and whether the input is a Device to the base key. For example,
    // newInstance(42) yields base + "42false", and a Device input with deviceId 42 yields base +
    // "42true", so the two entry points never share a presenter. With no input the suffix is
    // "nullfalse".
    override fun getPresenterKey(): String {
        val args = arguments
        val input = args?.let { BundleCompat.getParcelable(it, PARAM_INPUT, DeviceOverviewInput::class.java) }
        val presenterKey = input?.deviceId

        val isSetupMode = input is DeviceOverviewInput.Device

        return super.getPresenterKey() + "$presenterKey$isSetupMode"
    }

    // The recycler is set up first. The result listeners are registered with viewLifecycleOwner,
    // which only exists once the view has been created.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpRecyclerView(view)
        listenForFragmentResult()
    }

    // The swipe-to-refresh container that the base class drives. canRefresh below always enables
    // it.
    override fun getRefreshableView(): SwipeRefreshLayout = binding.swipeRefresh

    override fun clearRefreshing() {
        super.clearRefreshing()
    }

    // The progress bar and the swipe-refresh content are mutually exclusive: exactly one of them
    // is visible at any time.
    override fun setLoading(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) VISIBLE else GONE
        binding.swipeRefresh.visibility = if (isLoading) GONE else VISIBLE
    }

    // Uses NUM_GRID_SPANS columns. The custom SpanSizeLookup decides, item by item, whether an
    // item fills the whole row or takes one column.
    private fun setUpRecyclerView(view: View) {
        layoutManager = GridLayoutManager(view.context, NUM_GRID_SPANS, RecyclerView.VERTICAL, false)
        layoutManager.spanSizeLookup = SpanSizeLookup()

        binding.recycler.adapter = mainAdapter
        binding.recycler.layoutManager = layoutManager

        helper.apply {
            addDecorations(binding.recycler)
            restoreState(binding.recycler)
        }

        // Fixes the relative order of every section id. Sections filled later by updateSection
        // calls in any order take their place in this list, and a section that is never filled
        // simply does not appear.
        mainAdapter.apply {
            setSectionOrder(
                listOf(
                    SECTION_NAME,
                    SECTION_DEVICE_STATUS,
                    SECTION_SIGNAL_STRENGTH,
                    SECTION_RECONNECT_DEVICE,
                    SECTION_BATTERY_STATUS,
                    SECTION_SETTINGS,
                    SECTION_AUTOMATION,
                    SECTION_USAGE_REPORT,
                    SECTION_REMOVE_DEVICE
                )
            )
        }
    }

    // Saves recycler state before super runs, while the binding still reaches the recycler.
    // Afterwards it swaps the inner SpanSizeLookup, which reads mainAdapter, for the default
    // lookup.
    override fun onDestroyView() {
        helper.saveState(binding.recycler)

        super.onDestroyView()

        layoutManager.spanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup()
    }

    // Both result codes equal 1, so the request code is what tells the not-supported dialog apart
    // from the offline popup. Any request and result pair not listed here is ignored.
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == REQUEST_DIALOG_DEVICE_NOT_SUPPORTED && resultCode == RESULT_DEVICE_NOT_SUPPORTED_ACKNOWLEDGED -> {
                presenter?.onDeviceNotSupportedAcknowledged()
            }

            requestCode == REQUEST_CAMERA_OFFLINE && resultCode == RESULT_DEVICE_OFFLINE_RECONNECT -> {
                presenter?.onReconnectDeviceClicked()
            }
        }
    }

    // Replaces the name section with a single details row. Tapping that row asks the presenter to
    // start editing the camera name.
    override fun showCameraDetails(deviceId: Int, details: DeviceOverviewDeviceDetails) {
        val item = VideoSettingsSectionItem.DeviceDetails(deviceId, details) {
            presenter.onEditCameraNameClicked()
        }

        mainAdapter.updateSection(SECTION_NAME, listOf(item))
    }

    // The presenter must also implement SetCameraNameActionSheetListener, because the action sheet
    // reports the new name straight to it. Otherwise the cast throws.
    override fun showEditCameraNameDialog(currentCameraName: String) {
        val actionSheetFactory: ActionSheetFactory<AlarmNoClient> = SetCameraNameActionSheetFactory(alarmApplication)
        val actionSheetPresenter = SetCameraNameActionSheetPresenter(
            alarmApplication,
            listener = presenter as SetCameraNameActionSheetListener,
            currentCameraName = currentCameraName
        )

        showFragmentDialog(actionSheetFactory.getActionSheetDialog(actionSheetPresenter))
    }

    // Same locked-name message as showCameraNameLockedAlert, with the formatted support number
    // inserted into the string.
    override fun showCameraNameLockedAlertWithSupportPhoneNumber(formattedSupportPhoneNumber: String) {
        showSnackbar(
            getString(
                R.string.video_settings_device_overview_camera_name_locked_alert_message_with_support_phone_number,
                formattedSupportPhoneNumber
            )
        )
    }

    override fun showCameraNameLockedAlert() {
        showSnackbar(R.string.video_settings_device_overview_camera_name_locked_alert_message)
    }

    // One status cell. Whether it sits beside the signal strength cell is decided by
    // SpanSizeLookup.
    override fun showDeviceStatus(deviceId: Int, status: DeviceStatusUiModel) {
        val item = VideoSettingsSectionItem.DeviceOverviewDeviceStatus(deviceId, status) {
            presenter.onOpenDeviceStatusClicked()
        }

        mainAdapter.updateSection(SECTION_DEVICE_STATUS, listOf(item))
    }

    // The popup is tagged with listenerTag and REQUEST_CAMERA_OFFLINE. Its reconnect choice
    // therefore comes back through onDialogFinished as RESULT_DEVICE_OFFLINE_RECONNECT and leads
    // to presenter.onReconnectDeviceClicked.
    override fun showDeviceStatusOfflinePopup() {
        val actionSheetFactory = DeviceOfflinePopupActionSheetFactory(
            alarmApplication,
            listenerTag,
            REQUEST_CAMERA_OFFLINE
        )
        val actionSheetPresenter = DeviceOfflinePopupActionSheetPresenter(alarmApplication)
        showFragmentDialog(actionSheetFactory.getActionSheetDialog(actionSheetPresenter))
    }

    override fun openDeviceStatusView(device: SettingsCameraListItem) {
        startNewFragment(
            VideoSettingsDeviceStatusFragment.newInstance(device),
            true
        )
    }

    // Partner cell of the device status section. SpanSizeLookup places the two cells side by side
    // when each section holds exactly one item.
    override fun showSignalStrength(deviceId: Int, signalStrength: SignalStrengthUiModel) {
        val item = VideoSettingsSectionItem.DeviceOverviewSignalStrength(deviceId, signalStrength) {
            presenter.onOpenSignalStrengthClicked()
        }

        mainAdapter.updateSection(SECTION_SIGNAL_STRENGTH, listOf(item))
    }

    override fun openSignalStrengthView(device: SettingsCameraListItem) {
        startNewFragment(
            VideoSettingsSignalStrengthFragment.newInstance(device),
            true
        )
    }

    // A null model returns early and leaves the battery section untouched: a row shown earlier
    // stays, and nothing is removed.
    override fun showBatteryStatus(deviceId: Int, batteryStatus: BatteryStatusUiModel?) {
        showBatteryStatusRow(deviceId, batteryStatus ?: return)
    }

    private fun showBatteryStatusRow(deviceId: Int, model: BatteryStatusUiModel) {
        val item = VideoSettingsSectionItem.BatteryStatus(deviceId, model) {
            presenter.onOpenBatteryStatusClicked()
        }

        mainAdapter.updateSection(SECTION_BATTERY_STATUS, listOf(item))
    }

    override fun openBatteryStatusView(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.EMBER_VIDEO_BATTERY_STATUS,
            deviceId = deviceId,
            titleRes = R.string.video_settings_device_overview_battery_status
        )
    }

    // The header and the General link are always present. Each other link is included only when
    // its flag is set, because takeIf yields null and listOfNotNull drops it. For example, with
    // only showNetwork and showLights true the list is [Header, General, Network, Lights].
    override fun showSettings(settings: DeviceOverviewSettings) {
        val header = VideoSettingsSectionItem.Header(
            textRes = R.string.video_settings_device_overview_settings
        )

        val listItems = listOfNotNull(
            header,
            VideoSettingsSectionItem.Link(
                textRes = R.string.video_settings_device_overview_settings_general,
                action = { presenter.onGeneralClicked() }
            ),
            VideoSettingsSectionItem.Link(
                textRes = R.string.video_settings_device_overview_settings_network,
                action = { presenter.onNetworkClicked() }
            ).takeIf {
                settings.showNetwork
            },
            VideoSettingsSectionItem.Link(
                textRes = R.string.video_settings_device_overview_settings_video,
                action = { presenter.onVideoClicked() }
            ).takeIf {
                settings.showVideo
            },
            VideoSettingsSectionItem.Link(
                textRes = R.string.video_settings_device_overview_settings_audio,
                action = { presenter.onAudioClicked() }
            ).takeIf {
                settings.showAudio
            },
            VideoSettingsSectionItem.Link(
                textRes = R.string.video_settings_device_overview_settings_privacy_shutter,
                action = { presenter.onPrivacyShutterClicked() }
            ).takeIf {
                settings.showPrivacyShutter
            },
            VideoSettingsSectionItem.Link(
                textRes = R.string.video_settings_device_overview_settings_alerts,
                action = { presenter.onAlertsClicked() }
            ).takeIf {
                settings.showAlerts
            },
            VideoSettingsSectionItem.Link(
                textRes = R.string.video_settings_device_overview_settings_lights,
                action = { presenter.onLightsClicked() }
            ).takeIf {
                settings.showLights
            }
        )

        // Every item except the header and the last one gets a divider. In the example above,
        // General and Network get one and Lights does not. If no flag is set, General is last and
        // has no divider.
        listItems.forEachIndexed { i, item ->
            if (i != listItems.lastIndex && item !is VideoSettingsSectionItem.Header) {
                item.addDivider = true
            }
        }

        mainAdapter.updateSection(SECTION_SETTINGS, listItems)
    }

    override fun openGeneralSettings(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.EMBER_VIDEO_GENERAL_SETTINGS,
            deviceId = deviceId,
            titleRes = R.string.video_settings_device_overview_settings_general_title
        )
    }

    // This is the only settings page opened through startWebViewWithResult. Its result comes back
    // through the listener in listenForFragmentResult, whose key is built from the same enum
    // value.
    override fun openNetworkSettings(deviceId: Int) {
        startWebViewWithResult(
            wvie = WebViewItemEnum.EMBER_VIDEO_NETWORK_INFO_SETTINGS,
            deviceId = deviceId,
            titleRes = R.string.video_settings_device_overview_settings_network_title
        )
    }

    override fun openVideoSettings(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.EMBER_VIDEO_CONFIGURATION_SETTINGS,
            deviceId = deviceId,
            titleRes = R.string.video_settings_device_overview_settings_video_title
        )
    }

    override fun openAudioSettings(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.EMBER_VIDEO_AUDIO_SETTINGS,
            deviceId = deviceId,
            titleRes = R.string.video_settings_device_overview_settings_audio_title
        )
    }

    override fun openPrivacyShutterSettings(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.EMBER_VIDEO_PRIVACY_SHUTTER_SETTINGS,
            deviceId = deviceId,
            titleRes = R.string.video_settings_device_overview_settings_privacy_shutter_title
        )
    }

    override fun openAlertsSettings(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.EMBER_VIDEO_ALERTS_SETTINGS,
            deviceId = deviceId,
            titleRes = R.string.video_settings_device_overview_settings_alerts_title
        )
    }

    override fun openLightsSettings(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.EMBER_VIDEO_LIGHTS_SETTINGS,
            deviceId = deviceId,
            titleRes = R.string.video_settings_device_settings_lights_title
        )
    }
    // Opens the same lights area at its overview page, under the overview title string instead of
    // the settings one.
    override fun openLightsSettingsOverview(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.EMBER_VIDEO_LIGHTS_SETTINGS_OVERVIEW,
            deviceId = deviceId,
            titleRes = R.string.video_settings_device_overview_settings_lights_title
        )
    }

    // The connected recorder row appears only when connectedRecorder is non-null, and it shows the
    // recorder's name as its action text. If every flag is false and there is no recorder, the
    // section holds only the header. Dividers follow the same rule as in showSettings.
    override fun showAutomation(automation: DeviceOverviewAutomation) {
        val header = VideoSettingsSectionItem.Header(
            textRes = R.string.video_settings_device_overview_automation
        )

        val listItems = listOfNotNull(
            header,
            VideoSettingsSectionItem.Link(
                textRes = R.string.video_settings_device_overview_automation_recording_rules,
                action = { presenter.onRecordingRulesClicked() }
            ).takeIf {
                automation.showRecordingRules
            },
            VideoSettingsSectionItem.Link(
                textRes = R.string.video_settings_device_overview_automation_onboard_schedule,
                action = { presenter.onOnboardScheduleClicked() }
            ).takeIf {
                automation.showOnboardSchedule
            },
            VideoSettingsSectionItem.Link(
                textRes = R.string.setup_doorbell_notifications,
                action = { presenter.onSetupDoorbellCallNotificationClicked() }
            ).takeIf {
                automation.showSetupDoorbellCallNotification
            },
            automation.connectedRecorder?.let { recorder ->
                VideoSettingsSectionItem.Link(
                    textRes = R.string.video_settings_device_overview_automation_connected_recorder,
                    actionText = recorder.name,
                    action = { presenter.onConnectedRecorderClicked() }
                )
            }
        )

        listItems.forEachIndexed { i, item ->
            if (i != listItems.lastIndex && item !is VideoSettingsSectionItem.Header) {
                item.addDivider = true
            }
        }

        mainAdapter.updateSection(SECTION_AUTOMATION, listItems)
    }

    // Removes the whole section, header included. showAutomation can add it back later at its
    // fixed place in the order.
    override fun hideAutomation() {
        mainAdapter.removeSection(SECTION_AUTOMATION)
    }

    // Uses a web view overload that takes no device id, so the rules page opened here is not tied
    // to this camera.
    override fun openRecordingRulesCloud() {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.VIDEO_RULES,
                R.string.video_settings_recording_rules,
                menuTitleResource,
                true,
                false,
                true
            ),
            true
        )
    }

    override fun openOnboardSchedule(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.VIDEO_ONBOARD_SCHEDULE,
            deviceId = deviceId,
            titleRes = R.string.video_settings_device_overview_automation_onboard_schedule
        )
    }

    override fun openDoorbellCallNotification() {
        startNewFragment(
            WebViewDoorbellNotificationsFragment(),
            true
        )
    }

    // A null channel opens the plain recorder schedule page. Otherwise the channel is passed along
    // as an extras string.
    override fun openConnectedRecorder(deviceId: Int, channel: Int?) {
        if (channel == null) {
            startConnectedRecorderWebView(deviceId)
        } else {
            startConnectedRecorderWebViewWithChannel(deviceId, channel)
        }
    }

    private fun startConnectedRecorderWebView(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.VIDEO_ADD_SVR_RECORDING_SCHEDULE,
            deviceId = deviceId,
            titleRes = R.string.video_settings_device_overview_automation_connected_recorder
        )
    }

    // For channel 3, the extras string is "channel=3". This path passes the enum's value together
    // with the device id as a string, using a different newInstance overload from startWebView.
    private fun startConnectedRecorderWebViewWithChannel(deviceId: Int, channel: Int) {
        val actualChannel = channel
        val extras = "channel=$actualChannel"

        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.VIDEO_ADD_SVR_RECORDING_SCHEDULE.value,
                R.string.video_settings_device_overview_automation_connected_recorder,
                deviceId.toString(),
                true,
                extras
            ),
            true
        )
    }

    override fun openUsageReport(deviceId: Int) {
        startWebView(
            wvie = WebViewItemEnum.VIEW_USAGE_REPORT,
            deviceId = deviceId,
            titleRes = R.string.video_settings_device_overview_view_usage_report
        )
    }

    // Shared launcher for device-specific web pages. It passes the device id as a string, an empty
    // string as the fourth argument, and the current menu title, and it adds the fragment to the
    // back stack.
    private fun startWebView(
        wvie: WebViewItemEnum,
        deviceId: Int,
        @StringRes titleRes: Int
    ) {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                wvie,
                deviceId.toString(),
                titleRes,
                "",
                menuTitleResource,
                true,
                false,
                true
            ),
            true
        )
    }

    // Identical to startWebView except that the seventh argument is true instead of false. Only
    // openNetworkSettings uses it, and that is the one page whose fragment result
    // listenForFragmentResult waits for.
    private fun startWebViewWithResult(
        wvie: WebViewItemEnum,
        deviceId: Int,
        @StringRes titleRes: Int
    ) {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                wvie,
                deviceId.toString(),
                titleRes,
                "",
                menuTitleResource,
                true,
                true,
                true
            ),
            true
        )
    }

    // Hiding removes the section instead of leaving an empty one, so its slot in the order
    // collapses.
    override fun setViewUsageReportVisibility(isVisible: Boolean) {
        if (isVisible) {
            showViewUsageReport()
        } else {
            mainAdapter.removeSection(SECTION_USAGE_REPORT)
        }
    }

    private fun showViewUsageReport() {
        val items = listOf(
            VideoSettingsSectionItem.Button(
                titleRes = R.string.video_settings_device_overview_view_usage_report,
                onClick = { presenter.onViewUsageReportClicked() }
            )
        )
        mainAdapter.updateSection(SECTION_USAGE_REPORT, items)
    }

    // A single red-tinted button. Tapping it only asks the presenter to remove the device; the
    // confirmation step comes through showConfirmRemoveDevicePrompt.
    override fun setRemoveDeviceVisibility(isVisible: Boolean) {
        if (isVisible) {
            val items = listOf(
                VideoSettingsSectionItem.Button(
                    titleRes = R.string.video_settings_device_overview_remove_device,
                    backgroundTintRes = CommonUiR.color.adc_accent_red,
                    onClick = { presenter.onRemoveThisDeviceClicked() }
                )
            )
            mainAdapter.updateSection(SECTION_REMOVE_DEVICE, items)
        } else {
            mainAdapter.removeSection(SECTION_REMOVE_DEVICE)
        }
    }

    // As with renaming, the presenter must implement RemoveDeviceActionSheetListener so that the
    // action sheet's confirmation reaches it. Otherwise the cast throws.
    override fun showConfirmRemoveDevicePrompt() {
        val actionSheetFactory: ActionSheetFactory<AlarmNoClient> = RemoveDeviceActionSheetFactory(alarmApplication)
        val actionSheetPresenter = RemoveDeviceActionSheetPresenter(
            alarmApplication,
            listener = presenter as RemoveDeviceActionSheetListener
        )
        showFragmentDialog(actionSheetFactory.getActionSheetDialog(actionSheetPresenter))
    }

    // Not cancelable, so the back key does not close the dialog. Only the matching
    // set...ProgressDialogVisibility(false) call dismisses it.
    private fun createProgressDialog(@StringRes messageRes: Int): ProgressDialog =
        ProgressDialog(context).apply {
            setMessage(getString(messageRes))
            setCancelable(false)
        }

    override fun setRemovingProgressDialogVisibility(isVisible: Boolean) {
        if (isVisible) {
            removingDeviceDialog.show()
        } else {
            removingDeviceDialog.dismiss()
        }
    }

    override fun setRenamingProgressDialogVisibility(isVisible: Boolean) {
        if (isVisible) {
            renamingDeviceDialog.show()
        } else {
            renamingDeviceDialog.dismiss()
        }
    }

    // Shown on the host activity. If the fragment is not attached, alarmActivity is null and no
    // message appears.
    override fun showFailedMessage() {
        alarmActivity?.showSnackbar(R.string.alert_dialog_no_connection)
    }

    // Registered with this fragment and REQUEST_DIALOG_DEVICE_NOT_SUPPORTED, so the user's
    // acknowledgement returns through onDialogFinished.
    override fun showDeviceNotSupportedMessage() {
        showFragmentDialog(
            DialogFactory.buildDeviceNotSupportedDialog(
                this,
                REQUEST_DIALOG_DEVICE_NOT_SUPPORTED
            )
        )
    }

    // Both listeners live on the activity's FragmentManager and are bound to viewLifecycleOwner,
    // so they stop when the view is destroyed. Registering again on a new view replaces the
    // earlier listener for the same key.
    private fun listenForFragmentResult() {
        val networkInfoSettingsResultKey =
            "WEB_VIEW_FRAGMENT_RESULT_KEY" + WebViewItemEnum.EMBER_VIDEO_NETWORK_INFO_SETTINGS.value
        activity?.supportFragmentManager?.setFragmentResultListener(
            networkInfoSettingsResultKey,
            viewLifecycleOwner
        ) { _, result ->
            val macAddress = result.getString("EXTRA_EMBER_WEB_VIEW_MAC_ADDRESS_RESULT", null)
            // The MAC address above defaults to null when it is absent. The device id defaults to
            // 0 when it is absent, which is Bundle.getInt's default value.
            val deviceId = result.getInt("EXTRA_EMBER_WEB_VIEW_DEVICE_ID_RESULT")

            presenter.onNetworkInfoSettingsResult(macAddress, deviceId)
        }

        activity?.supportFragmentManager?.setFragmentResultListener(
            "DEVICE_NETWORK_CONNECT_FRAGMENT_REQUEST_KEY",
            viewLifecycleOwner
        ) { _, result ->
            val deviceNetworkResult =
                result.getBoolean("RESULT_REFRESH_DEVICE_OVERVIEW")
            // A missing flag reads as false.
            presenter.onDeviceNetworkConnectResult(deviceNetworkResult)
        }
    }

    // Hands the BLE recovery flow the selected customer id, the MAC address, this fragment's class
    // name and the device id, then pushes the resulting fragment onto the back stack.
    override fun launchBleDeviceRecoveryFlow(macAddress: String, deviceId: Int) {
        startNewFragment(
            BleRecoveryFlowManager.getBleCameraRecoveryFragment(
                alarmApplication.selectedCustomerId,
                macAddress,
                VideoSettingsDeviceOverviewFragment::class.java.name,
                deviceId
            ),
            true
        )
    }

    override fun finish() {
        finishFragment()
    }

    // Publishes a result under REQUEST_KEY_DEVICE_OVERVIEW with the refresh flag set to true, for
    // any listener registered on that key.
    override fun setRequiresRefresh() {
        setFragmentResult(REQUEST_KEY_DEVICE_OVERVIEW, bundleOf(REQUEST_KEY_DEVICE_OVERVIEW_REQUIRES_REFRESH to true))
    }

    // Uses the brand action color, unlike the red remove button. Its click takes the same
    // presenter path as the reconnect choice in the offline popup.
    override fun setReconnectDeviceVisibility(isVisible: Boolean) {
        if (isVisible) {
            val items = listOf(
                VideoSettingsSectionItem.Button(
                    titleRes = R.string.video_settings_device_overview_reconnect_device_button_text,
                    backgroundTintRes = R.color.branding_action_button,
                    onClick = { presenter.onReconnectDeviceClicked() }
                )
            )
            mainAdapter.updateSection(SECTION_RECONNECT_DEVICE, items)
        } else {
            mainAdapter.removeSection(SECTION_RECONNECT_DEVICE)
        }
    }

    override fun canRefresh(): Boolean = true

    override fun dismissActiveDialog() {
        super.dismissActiveDialog()
    }

    override fun hasTitle(): Boolean {
        return true
    }

    /** Used for the `GridLayoutManager` that controls the Device Status and Signal Strength sections having the same span count. */
    private inner class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Only a section's sibling is checked, not the section itself. For example, if signal
         * strength holds one item, each device status item spans 1 of 2 columns; if the signal
         * strength section is absent or holds two items, device status spans the full width of 2.
         * Every other section always spans the full row.
         */
        override fun getSpanSize(position: Int): Int {
            val sectionId = mainAdapter.findSectionForItemPosition(position)?.sectionId
            return when {
                sectionId == SECTION_DEVICE_STATUS -> {
                    val siblingSection = mainAdapter.getSection(SECTION_SIGNAL_STRENGTH)
                    if (siblingSection?.items?.size == 1) {
                        1
                    } else {
                        NUM_GRID_COLUMNS
                    }
                }
                sectionId == SECTION_SIGNAL_STRENGTH -> {
                    val siblingSection = mainAdapter.getSection(SECTION_DEVICE_STATUS)
                    if (siblingSection?.items?.size == 1) {
                        1
                    } else {
                        NUM_GRID_COLUMNS
                    }
                }
                else -> {
                    NUM_GRID_COLUMNS
                }
            }
        }
    }

    // The section ids double as the keys for updateSection and removeSection, and as the entries
    // in the fixed order list.
    companion object {
        /**
         * Result key and flag name for the refresh notice sent by setRequiresRefresh.
         */
        const val REQUEST_KEY_DEVICE_OVERVIEW = "deviceOverview"
        const val REQUEST_KEY_DEVICE_OVERVIEW_REQUIRES_REFRESH = "requiresRefresh"

        const val SECTION_NAME = "name"
        const val SECTION_DEVICE_STATUS = "deviceStatus"
        const val SECTION_SIGNAL_STRENGTH = "signalStrength"
        const val SECTION_RECONNECT_DEVICE = "reconnectDevice"
        const val SECTION_BATTERY_STATUS = "batteryStatus"
        const val SECTION_SETTINGS = "settings"
        const val SECTION_AUTOMATION = "automation"
        const val SECTION_USAGE_REPORT = "usageReport"
        const val SECTION_REMOVE_DEVICE = "removeDevice"

        private const val PARAM_INPUT = "input"

        /**
         * Grid width. NUM_GRID_COLUMNS equals it, so returning NUM_GRID_COLUMNS from getSpanSize
         * means the item fills the whole row.
         */
        private const val NUM_GRID_SPANS = 2

        private const val NUM_GRID_COLUMNS = NUM_GRID_SPANS

        /**
         * Request codes for the two dialogs. They have to differ because both dialogs answer with
         * result code 1.
         */
        private const val REQUEST_DIALOG_DEVICE_NOT_SUPPORTED = 1000

        private const val RESULT_DEVICE_NOT_SUPPORTED_ACKNOWLEDGED = 1

        private const val REQUEST_CAMERA_OFFLINE = 2000
        private const val RESULT_DEVICE_OFFLINE_RECONNECT = 1

        /**
         * Creates the fragment from an id alone. The resulting input is an Id, so the isSetupMode
         * part of the presenter key is false.
         */
        fun newInstance(deviceId: Int) = VideoSettingsDeviceOverviewFragment().apply {
            arguments = Bundle().apply {
                putParcelable(PARAM_INPUT, DeviceOverviewInput.Id(deviceId))
            }
        }

        /**
         * Creates the fragment from a full list item. The resulting input is a Device, so the
         * presenter key ends in "true".
         */
        fun newInstance(device: SettingsCameraListItem) = VideoSettingsDeviceOverviewFragment().apply {
            arguments = Bundle().apply {
                putParcelable(PARAM_INPUT, DeviceOverviewInput.Device(device))
            }
        }
    }
}
