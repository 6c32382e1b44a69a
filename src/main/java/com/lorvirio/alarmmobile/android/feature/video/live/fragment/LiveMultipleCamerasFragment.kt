/*
 * Lists the system's cameras as video pages in a RecyclerView grid and implements
 * MultipleLiveVideoView, so the presenter from createPresenter drives it. showCameras fills the
 * adapter, and the other callbacks open screens, show OK/Cancel dialogs, or reach into the page
 * view holders attached to the list. onViewCreated builds the adapter and list before calling
 * super; onDestroyView clears every view reference, and the null checks then turn late calls into
 * no-ops. Updates for one camera reach only the pages on screen. A single external talk button is
 * shared and belongs to the last page that asked to show it.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoClient
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider.MultipleLiveVideoDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.BaseVideoPageViewHolder
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoFragmentMvp
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view.VideoSettingsDeviceOverviewFragment
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsFragment
import com.lorvirio.alarmmobile.android.fragment.BaseVideoFragmentMvp
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsOldFragment
import com.lorvirio.alarmmobile.android.fragment.VideoViewItemAdapter
import com.lorvirio.alarmmobile.android.listener.PermissionsDelegate
import com.lorvirio.alarmmobile.android.permission.VideoSettingsRedesignPermissionChecker
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The live page of the video tab: the system's cameras, one live video page a camera, shown
 * through [VideoViewItemAdapter]; a page's fullscreen button, or a tap on the row, opens the
 * camera's live video full screen, limited to that camera.
 */
open class LiveMultipleCamerasFragment :
    BaseVideoFragmentMvp<MultipleLiveVideoClient, MultipleLiveVideoView, MultipleLiveVideoPresenter>(R.layout.live_multiple_cameras_fragment),
    MultipleLiveVideoView {

    /**
     * Protected so subclasses can reach the list; null outside the view's lifetime.
     */
    protected var cameraList: RecyclerView? = null
    private var emptyView: View? = null
    private var cameraAdapter: VideoViewItemAdapter? = null
    private var talkButton: View? = null
    /**
     * The page that currently owns the shared talk button; null while the button is hidden.
     */
    private var talkPage: BaseVideoPageViewHolder? = null
    /**
     * Null until initOptionsMenu builds the menu.
     */
    private var settingsButton: MenuItem? = null

    /** The presenter's tag; the MVTU page answers to the video tab's "Feature Screen". */
    protected open val presenterTag: String = TAG

    /**
     * The tag comes from presenterTag, so a subclass that overrides it gives its presenter a
     * different tag.
     */
    override fun createPresenter(): MultipleLiveVideoPresenter =
        MultipleLiveVideoPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), presenterTag)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        emptyView = view.findViewById(R.id.live_cameras_empty)
        talkButton = view.findViewById(R.id.live_cameras_talk_button)
        val statsDependencyProvider = MultipleLiveVideoDependencyProvider().provideStatsDependencyProvider(alarmApplication)
        // Answers a permission string with whether the app currently holds it.
        val permissionsDelegate = PermissionsDelegate {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
        cameraAdapter = VideoViewItemAdapter(
            presenter, R.layout.video_item, alarmApplication, false, false, permissionsDelegate, statsDependencyProvider, false
        )
        cameraList = view.findViewById<RecyclerView>(R.id.live_cameras_list).apply {
            // The grid starts with one column; showGridView changes the span count later.
            layoutManager = GridLayoutManager(context, 1)
            adapter = cameraAdapter
            // A tap on a row works as the page's fullscreen button.
            addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                // The listener is set again each time a row attaches, so a recycled row always
                // clicks through to its current holder; a row whose holder is not a
                // BaseVideoPageViewHolder does nothing on click.
                override fun onChildViewAttachedToWindow(row: View) = row.setOnClickListener {
                    (getChildViewHolder(row) as? BaseVideoPageViewHolder)?.fullscreenButtonClicked()
                }

                override fun onChildViewDetachedFromWindow(row: View) = Unit
            })
        }
        // Runs after the list and adapter are set, so any callback reaching this view during the
        // base setup finds them in place.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Every view reference is cleared before super, so later presenter callbacks stop at their
        // null checks.
        cameraList = null
        cameraAdapter = null
        emptyView = null
        talkButton = null
        talkPage = null
        settingsButton = null
        super.onDestroyView()
    }

    override fun showCameras(cameras: List<CameraGroupModel>) {
        cameraAdapter?.submitList(cameras)
        // The empty view shows only when the list is empty, for example after a system with no
        // cameras is loaded.
        emptyView?.visibility = if (cameras.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showErrorMessage(stringId: Int) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show()
    }

    override fun openDoorbellStream(deviceId: Int) =
        startActivity(DoorbellStreamActivity.getDoorbellStreamIntent(requireContext(), false, deviceId, "Video"))

    /**
     * This page has no camera picker, so it always reports it as closed.
     */
    override fun getSpinnerIsOpenState(): Boolean = false

    override fun confirmCameraSiren(camera: CameraMemberModel) =
        confirm(getString(R.string.video_camera_siren_confirm, camera.cameraDescription)) { presenter.onCameraSirenOkDialogButtonClicked(this, camera.macAddress) }

    /** A plain OK/Cancel dialog; OK runs [onOk]. */
    private fun confirm(message: String, onOk: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** The pages on screen that show [camera]. */
    private fun pagesShowing(camera: CameraMemberModel): List<BaseVideoPageViewHolder> {
        // Only children currently attached to the list are searched, so a camera scrolled off
        // screen yields no pages.
        val list = cameraList ?: return emptyList()
        // A page matches when its presenter's selected camera equals [camera] by equals, not by
        // identity.
        return list.children.mapNotNull { list.getChildViewHolder(it) as? BaseVideoPageViewHolder }
            .filter { it.presenter.currentlySelectedCamera == camera }.toList()
    }

    override fun showCameraSirenState(camera: CameraMemberModel, state: SirenUiState) =
        pagesShowing(camera).forEach { it.updateCameraSirenState(camera, state) }

    /**
     * One talk button, for the page that last asked for it: its press and release go to that page
     * (hold to talk; for full duplex the page's presenter acts on the press only).
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun showExternalTalkButton(page: LiveVideoView, show: Boolean, type: TwoWayAudioType?) {
        // Without the button in the layout, or with a page that is not a view holder, the call is
        // ignored.
        val button = talkButton ?: return
        val holder = page as? BaseVideoPageViewHolder ?: return
        // A hide from a page that does not own the button is ignored. Example: page A shows it,
        // then page B hides, and the button stays with A; only when A hides does it go.
        if (!show && holder != talkPage) return
        // Showing makes this page the owner; hiding from the owner leaves no owner.
        talkPage = holder.takeIf { show }
        button.visibility = if (show) View.VISIBLE else View.GONE
        // Each call replaces the touch listener, so touches go to the page named in the latest
        // call.
        button.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                // Press sends true and release or cancel sends false; moves are consumed but not
                // passed on.
                MotionEvent.ACTION_DOWN -> holder.onExternalTalkButtonPushed(true, v)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> holder.onExternalTalkButtonPushed(false, v)
            }
            // Returning true consumes every touch, so the button gets no separate click.
            true
        }
    }

    override fun requestRecordAudioPermission(requestCode: Int) =
        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), requestCode)

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onNestedRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun showCameraEnhancedMode(camera: CameraMemberModel) {
        pagesShowing(camera).forEach {
            // The page's selected camera is a separate object equal to [camera], so the new
            // enhanced flag is copied onto it before its controls are redrawn.
            it.presenter.currentlySelectedCamera.isInEnhancedMode = camera.isInEnhancedMode
            it.presenter.showCameraControlsUi(true)
        }
    }

    /** Opens the camera's live video full screen, as the dashboard's video card does. */
    override fun openFullscreen(camera: CameraMemberModel) {
        // With no activity attached nothing opens.
        val activity = alarmActivity ?: return
        val extras = Bundle()
        extras.putInt("EXTRA_DEVICE_ID", camera.deviceId)
        // This flag makes the full-screen page show only this camera.
        extras.putBoolean("LIMIT_TO_ONE_CAMERA", true)
        extras.putString("EVENT_SOURCE", "Video")
        LandscapeFullscreenActivity.launchLandscapeFullscreenActivity(
            activity, LandscapeFullscreenActivity.LiveLazyFragmentInitializer(), extras, true, false, activity
        )
    }

    /** Grid: the cameras [GRID_COLUMNS] a row; single view: one a row, on the camera picked. The pages bind again only when the layout changes. */
    override fun showGridView(grid: Boolean, position: Int) {
        val list = cameraList ?: return
        val layoutManager = list.layoutManager as? GridLayoutManager ?: return
        // Example: with grid true and the span at 1, columns is 2, so the span changes and every
        // page binds again; if the span is already 2 the pages are left alone.
        val columns = if (grid) GRID_COLUMNS else 1
        if (layoutManager.spanCount != columns) {
            layoutManager.spanCount = columns
            list.adapter?.notifyDataSetChanged()
        }
        // The list scrolls to [position] even when the layout did not change.
        list.scrollToPosition(position)
    }

    override fun keepScreenOn(on: Boolean) {
        // Once the view is gone the request is dropped.
        view?.keepScreenOn = on
    }

    /** The video settings button, as the saved clips page has it; the presenter says whether it is enabled. */
    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // The click goes to the presenter; the button is stored before the presenter is told, so
        // an enableSettingsMenu call made in reply finds it.
        settingsButton = initializeMenuGlyphButton(
            menu, com.lorvirio.alarmmobile.commonui.R.id.settings_menu_item, R.string.video_settings, R.string.video_settings, GlyphConstants.COG
        ) { presenter.settingsMenuItemClicked() }
        presenter.onCreateOptionsMenu()
    }

    override fun enableSettingsMenu(enabled: Boolean) = setMenuItemEnabled(settingsButton, enabled)

    /** The new video settings with the redesign permission, else the old ones (as the saved clips page opens them). */
    override fun openVideoSettings() {
        // The permission is checked each time, so the choice follows the current permissions.
        val fragment = if (hasSufficientPermissions(VideoSettingsRedesignPermissionChecker())) VideoSettingsFragment.newInstance() else VideoSettingsOldFragment.newInstance()
        startNewFragment(fragment, true)
    }

    /**
     * The camera's trouble item sheet. A page of the video tab is not found by its tag from the
     * activity, so the result goes to the tab screen, which hands it to the page on screen.
     */
    override fun showTroubleItemActionSheet(item: TroubleItemActionSheetItem, deviceId: Int) {
        val sheetPresenter = TroubleItemActionSheetPresenter(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), item, deviceId)
        // The result is addressed to the parent AlarmFragment's tag when there is one, else to
        // this fragment's own tag.
        val targetTag = (parentFragment as? AlarmFragment)?.listenerTag ?: listenerTag
        showFragmentDialog(object : ActionSheetFactory<AlarmNoClient>(alarmApplication) {
            // The result bundle carries the target tag and TROUBLE_ITEM_REQUEST_CODE, which
            // onDialogFinished matches.
            override fun createBundle() = resultBundle(targetTag, TROUBLE_ITEM_REQUEST_CODE, "Video")
        }.getActionSheetDialog(sheetPresenter))
    }

    /** Go to settings on the trouble item sheet opens the camera's device overview. */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only trouble sheet results whose settings button was pressed act here; the "== true"
        // check also rules out null data.
        if (requestCode == TROUBLE_ITEM_REQUEST_CODE && data?.getBooleanExtra("GO_TO_SETTINGS_CLICKED", false) == true) {
            // A result without DEVICE_ID passes -1.
            presenter.onTroubleItemActionSheetSettingsButtonClicked(data.getIntExtra("DEVICE_ID", -1))
        }
        // Super runs for every dialog result, including the trouble sheet's.
        super.onDialogFinished(requestCode, resultCode, data)
    }

    override fun openVideoDeviceOverview(deviceId: Int) {
        startNewFragment(VideoSettingsDeviceOverviewFragment.newInstance(deviceId), true)
    }

    /** The camera's recordings: the saved clips page, filtered to the camera's MAC address. */
    override fun openRecordings(deviceId: Int, macAddress: String?) {
        // The saved clips are filtered to all event types and to this camera's MAC address.
        startNewFragment(SavedClipsVideoFragmentMvp.newInstance(VideoEventTypeFilterEnum.ALL_DEVICES.value, true, macAddress), true)
    }

    override fun confirmRecordNow(camera: CameraMemberModel) =
        confirm(getString(R.string.video_record_now_confirm, camera.cameraDescription)) { presenter.recordNowOkDialogButtonClicked(this, camera.macAddress) }

    override fun showPanTiltPresets(camera: CameraMemberModel) {
        val presets = camera.panTiltPresets
        // Labels are built in preset order, so the picked index selects both the label and its
        // preset.
        val labels = presets.map { getString(R.string.video_pan_tilt_preset, it.presetId) }.toTypedArray()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.video_presets)
            .setItems(labels) { _, which -> presenter.presetDialogSelected(labels[which], true, presets[which]) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        private const val TAG = "LiveMultipleCamerasFragment"
        /**
         * Marks trouble sheet results for onDialogFinished.
         */
        private const val TROUBLE_ITEM_REQUEST_CODE = 10051
        /**
         * Columns in grid layout; single view uses one.
         */
        private const val GRID_COLUMNS = 2

        @JvmStatic
        fun newInstance(bundle: Bundle?): LiveMultipleCamerasFragment =
            LiveMultipleCamerasFragment().apply { arguments = bundle }
    }
}
