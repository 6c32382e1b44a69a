/*
 * Renders the video settings screen as one list with a "general" section of links and a "devices"
 * section, both filled when the presenter calls showSettings and showVideoDevices. Each row's
 * click goes back to the presenter, which answers through the navigateTo methods that push a new
 * fragment. Results from the device overview and camera installation screens are registered in
 * onCreate and forwarded to the presenter. Launch flags in the arguments are checked in onStart to
 * open a sub-screen directly. The helper's recycler state is restored in onViewCreated and saved
 * in onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.view

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.view.AutoplayVideoSettingsFragment
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage.ManageCameraGroupsFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstallationsResult
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view.VideoSettingsDeviceOverviewFragment
import com.lorvirio.alarmmobile.android.feature.video.settings.main.client.VideoSettingsClient
import com.lorvirio.alarmmobile.android.feature.video.settings.main.dependencyprovider.VideoSettingsDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsDevices
import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsOverview
import com.lorvirio.alarmmobile.android.feature.video.settings.main.presenter.VideoSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.main.presenter.VideoSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDeviceUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsRecyclerHelper
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionAdapter
import com.lorvirio.alarmmobile.android.feature.video.settings.section.VideoSettingsSectionItem
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class VideoSettingsFragment : AlarmMvpFragment<VideoSettingsClient, VideoSettingsView, VideoSettingsPresenter>(
    R.layout.video_settings_fragment
), VideoSettingsView {

    private val binding: VideoSettingsFragmentBinding by viewBinding(VideoSettingsFragmentBinding::bind)

    /**
     * The adapter and helper belong to the fragment instance, not the view, so onViewCreated
     * reattaches the same adapter, with its existing sections, to each newly created view.
     */
    private val adapter = VideoSettingsSectionAdapter()
    private val helper = VideoSettingsRecyclerHelper()

    /**
     * The same provider instance is handed to the presenter and also used here to get the
     * permission checkers that pick the familiar subjects label.
     */
    private val videoSettingsDependencyProvider = VideoSettingsDependencyProvider()

    override fun createPresenter(): VideoSettingsPresenter = VideoSettingsPresenterImpl(
        getAlarmApplication(),
        MultiSystemAccessManager(),
        RequestProcessor(),
        videoSettingsDependencyProvider,
    )

    override fun getTitleResource(): Int = R.string.video_settings_title

    override fun getMenuTitleResource(): Int = R.string.menu_video

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as lifecycle owner ties both listeners to its lifecycle,
        // so results are delivered only while it is at least started.
        setDeviceOverviewResultListener()
        setCameraInstallationsResultListener()
    }

    private fun setDeviceOverviewResultListener() {
        // A result without the "requiresRefresh" key reads as false, so it triggers no refresh.
        parentFragmentManager.setFragmentResultListener(
            "deviceOverview",
            this,
        ) { _, result ->
            if (result.getBoolean("requiresRefresh", false)) {
                presenter.onRefreshRequired()
            }
        }
    }

    private fun setCameraInstallationsResultListener() {
        parentFragmentManager.setFragmentResultListener(
            "CameraInstallationsLaunchFragmentResult",
            this
        ) { _, result ->
            val cameraInstallationResult = BundleCompat.getParcelable(
                result,
                "EXTRA_RESULT",
                CameraInstallationsResult::class.java
            )
            // getParcelable gives null when the key is missing or holds another type; such a
            // result is ignored.
            if (cameraInstallationResult != null) {
                presenter.onCameraInstallationResult(cameraInstallationResult)
            }
        }
    }

    override fun onStart() {
        // All three launch checks run independently on every start, so if several flags are set,
        // several screens are pushed in this order.
        super.onStart()

        if (BundleUtils.getAndRemoveBoolean(arguments, "EXTRA_LAUNCH_VIDEO_RULES")) {
            launchVideoRules()
        }

        if (BundleUtils.getAndRemoveBoolean(arguments, "EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE")) {
            launchNewBAARule()
        }

        if (BundleUtils.getAndRemoveBoolean(arguments, "EXTRA_LAUNCH_VIDEO_DEVICE_OVERVIEW")) {
            // -1 marks a missing id: a device overview flag without EXTRA_DEVICE_ID reads -1 and
            // opens nothing.
            val deviceId = BundleUtils.getAndRemoveInt(arguments, "EXTRA_DEVICE_ID", -1)

            if (deviceId != -1) {
                redirectToDeviceOverview(deviceId)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding.root is itself the RecyclerView, so it takes the layout manager and adapter
        // directly.
        binding.root.layoutManager = LinearLayoutManager(view.context)
        binding.root.adapter = adapter
        // PREVENT_WHEN_EMPTY makes the RecyclerView delay restoring its layout state until the
        // adapter has items, so a saved position is not lost before the presenter fills the
        // sections.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // These ids must match the section ids passed to updateSection in showSettings and
        // showVideoDevices; "general" is placed above "devices".
        adapter.setSectionOrder(listOf("general", "devices"))
        helper.addDecorations(binding.root)
        // The adapter and decorations are attached before the helper restores its state into the
        // same RecyclerView.
        helper.restoreState(binding.root)
    }

    override fun onDestroyView() {
        // State is saved before super.onDestroyView, while binding.root still refers to the live
        // view.
        helper.saveState(binding.root)
        super.onDestroyView()
    }

    override fun showSettings(videoSettingsOverview: VideoSettingsOverview) {

            // Each link is built only when its flag in the overview is set; otherwise it is null
            // and is dropped by listOfNotNull below, keeping the order shown there.
            val autoplay = if (videoSettingsOverview.showAutoplay) {
                VideoSettingsSectionItem.Link(textRes = R.string.video_settings_autoplay) {
                    presenter.onAutoplayClicked()
                }
            } else {
                null
            }

            val recordingRules = if (videoSettingsOverview.showRecordingRules) {
                VideoSettingsSectionItem.Link(R.string.video_settings_recording_rules) {
                    presenter.onRecordingRulesClicked()
                }
            } else {
                null
            }

            val legacyStreamVideo = if (videoSettingsOverview.showStreamVideoToPanel) {
                VideoSettingsSectionItem.Link(R.string.video_settings_stream_video_to_panel) {
                    presenter.onStreamVideoToPanelClicked()}
            } else {
                null
            }

            val cameraGroups = if (videoSettingsOverview.showCameraGroups) {
                VideoSettingsSectionItem.Link(R.string.video_settings_camera_groups) {
                    presenter.onCameraGroupsClicked()
                }
            } else {
                null
            }

        // The label text depends on permissions, resolved when this list is built.
        val familiarSubjects = if (videoSettingsOverview.showFamiliarSubjectsButton) {
                VideoSettingsSectionItem.Link(
                    textRes = getFamiliarSubjectsButtonResourceId(),
                ) { presenter.onFamiliarSubjectsButtonClicked() }
            } else {
                null
            }

            val aiVideoFeatures = if (videoSettingsOverview.showAiVideoFeatures) {
                VideoSettingsSectionItem.Link(R.string.video_settings_ai_video_features) {
                    presenter.onAiVideoFeaturesClicked()
                }
            } else {
                null
            }

        adapter.updateSection(
            "general",
            listOfNotNull(autoplay, recordingRules, legacyStreamVideo, cameraGroups, familiarSubjects, aiVideoFeatures)
                .apply {
                    // The range stops before lastIndex, so every link except the last gets a
                    // divider: with 3 links, indices 0 and 1 get one. With an empty list lastIndex
                    // is -1 and the loop does not run. Every item here was built as a Link, which
                    // the cast relies on.
                    for (i in 0..< lastIndex) {
                        (this[i] as VideoSettingsSectionItem.Link).addDivider = true
                    }
                }
        )
    }

    /**
     * Returns the appropriate string resource ID for the Familiar Subjects button based on the
     * user's permissions.
     */
    private fun getFamiliarSubjectsButtonResourceId(): Int {
        val hasFamiliarObjectClassificationBetaPermission = hasPermissions(
            videoSettingsDependencyProvider.provideFamiliarObjectClassificationBetaPermissionsChecker()
        )
        val hasFamiliarFaceClassificationPermission = hasPermissions(
            videoSettingsDependencyProvider.provideFamiliarFaceClassificationPermissionsChecker()
        )
        // Both permissions give the face-and-vehicle label, face permission alone gives the face
        // label, and object permission alone or neither falls through to the vehicle label.
        return when {
            hasFamiliarObjectClassificationBetaPermission && hasFamiliarFaceClassificationPermission -> R.string.video_settings_familiar_face_and_vehicle
            hasFamiliarFaceClassificationPermission -> R.string.video_settings_familiar_face
            else -> R.string.video_settings_familiar_vehicle
        }
    }

    override fun showVideoDevices(devices: VideoSettingsDevices) {
        // The header always comes first, followed by items for exactly one of the three device
        // states.
        val items = buildList {
            add(createVideoDevicesHeader())

            when (devices) {
                is VideoSettingsDevices.Content -> addDevices(this, devices.deviceUiModels)
                is VideoSettingsDevices.Empty -> addNoDevices(this)
                is VideoSettingsDevices.Loading -> addLoading(this)
            }
        }

        adapter.updateSection(
            sectionId = "devices",
            items = items
        )
    }

    private fun addDevices(
        itemList: MutableList<VideoSettingsSectionItem>,
        deviceList: List<VideoSettingsDeviceUiModel>
    ) {
        // Unlike the general section, every device row gets a divider, including the last. The
        // click passes only the device id back to the presenter.
        for (device in deviceList) {
            itemList += VideoSettingsSectionItem.Device(deviceUiModel = device) {
                presenter.onVideoDeviceClicked(device.id)
            }.apply {
                addDivider = true
            }
        }
    }

    private fun addNoDevices(itemList: MutableList<VideoSettingsSectionItem>) {
        // The empty and loading rows are static layouts, so their bind lambdas do nothing.
        itemList += VideoSettingsSectionItem.Custom(
            layoutResourceId = R.layout.video_settings_no_items,
            bind = { }
        )
    }

    private fun addLoading(itemList: MutableList<VideoSettingsSectionItem>) {
        itemList += VideoSettingsSectionItem.Custom(
            layoutResourceId = R.layout.video_settings_loading,
            bind = { }
        )
    }

    /**
     * The header's add action sends the click to the presenter, which may then call
     * navigateToAddDevice.
     */
    private fun createVideoDevicesHeader() = VideoSettingsSectionItem.Header(
        textRes = R.string.video_settings_video_devices,
        action = VideoSettingsSectionItem.Header.Action(
            stringResourceId = R.string.video_settings_add_device,
            iconResourceId = com.lorvirio.alarmmobile.commonui.R.drawable.icn_add,
            tintResourceId = R.color.branding_accent
        ) {
            presenter.onAddDeviceClicked()
        }
    )

    override fun navigateToAddDevice() {
        // The installation wizard is logged with "Video Settings" as its source before the flow
        // fragment is built for the selected customer with an empty list.
        CameraInstallationsAnalyticsLogger.trackOpenVideoDeviceInstallationWizard("Video Settings")
        val fragment = CameraInstallationFlowManager.launchCameraInstallationFragment(
            getSelectedCustomerId(),
            arrayListOf()
        )

        startNewFragment(fragment, true)
    }

    override fun navigateToRecordingRules() {
        // Shares VIDEO_RULES with launchVideoRules but uses this longer overload and a different
        // title string.
        val recordingRulesFragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.VIDEO_RULES,
            R.string.video_settings_recording_rules,
            menuTitleResource,
            true,
            false,
            true
        )
        startNewFragment(recordingRulesFragment, true)
    }

    override fun navigateToStreamVideoToPanel() {
        // The stream and familiar subjects screens pass the shared empty string as the title
        // resource.
        val streamVideoFragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.EMBER_VIDEO_SETTINGS_STREAM_TO_PANEL,
            com.lorvirio.alarmmobile.commonui.R.string.empty_string,
            true,
            false,
            true
        )
        startNewFragment(streamVideoFragment, true)
    }

    override fun navigateToAutoplay() {
        val autoplaySettingsFragment = AutoplayVideoSettingsFragment()
        startNewFragment(autoplaySettingsFragment, true)
    }

    override fun navigateToCameraGroups() {
        val cameraGroupsFragment = ManageCameraGroupsFragment.newInstance()
        startNewFragment(cameraGroupsFragment, true)
    }

    /**
     * Reached from the presenter with a full list item, while redirectToDeviceOverview below opens
     * the same screen from a launch argument that carries only an id.
     */
    override fun navigateToDeviceOverview(videoDevice: SettingsCameraListItem) {
        val newFragment = VideoSettingsDeviceOverviewFragment.newInstance(videoDevice)
        startNewFragment(newFragment, true)
    }

    private fun redirectToDeviceOverview(deviceId : Int) {
        val newFragment = VideoSettingsDeviceOverviewFragment.newInstance(deviceId)
        startNewFragment(newFragment, true)
    }

    override fun navigateToFamiliarSubjectsWebView() {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.FAMILIAR_SUBJECTS_ENROLLMENT,
                com.lorvirio.alarmmobile.commonui.R.string.empty_string,
                true,
                false,
                true,
            ),
            true
        )
    }

    override fun navigateToAiVideoFeatures() {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.EMBER_VIDEO_SETTINGS_AI_FEATURES,
                R.string.video_settings_ai_video_features,
                true,
                false,
                true
            ),
            true
        )
    }

    /**
     * This and launchNewBAARule are used only by the launch flags in onStart, through the
     * three-argument overload with the menu title.
     */
    private fun launchVideoRules() {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.VIDEO_RULES,
                R.string.video_rules,
                menuTitleResource
            ),
            true
        )
    }

    private fun launchNewBAARule() {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.VIDEO_BUSINESS_ACTIVITY_ANALYTICS,
                R.string.business_activity_analytics,
                menuTitleResource
            ),
            true
        )
    }

    override fun hasTitle(): Boolean = true

    /**
     * newInstance(args) is the only factory that sets arguments, so it is the one that can carry
     * the launch flags and device id read in onStart.
     */
    companion object {

        @JvmStatic
        fun newInstance() = VideoSettingsFragment()

        @JvmStatic
        fun newInstance(args: Bundle?) = VideoSettingsFragment().apply {
            arguments = args
        }
    }
}
