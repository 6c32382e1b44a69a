/*
 * Runs the camera group editor. It builds the rows once from cached responses and tracks whether
 * anything changed. It enables Save only for a changed group that has a name and at least one
 * camera, and posts that group through the client. A save reply rewrites the cached camera list's
 * groups and closes the screen through discard; a failure shows a snackbar and lets Save be tried
 * again.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponse
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.dependencyprovider.SaveCameraGroupDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Edits the camera group [cameraGroupId] (0 makes a new one) from the cached camera list, and the
 * doorbells when [includeDoorbells]. The rows are: the name, the header of the group's cameras,
 * those cameras in order, the All Cameras header, then the other cameras. The adapter moves the
 * rows of [presentables] in place, so the order read on save is the one on screen.
 */
class SaveCameraGroupPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val dependencyProvider: SaveCameraGroupDependencyProvider,
    private val cameraGroupId: Long,
    private val includeDoorbells: Boolean,
) : AlarmPresenterImpl<SaveCameraGroupView, SaveCameraGroupClient>(application, msaManager, requestProcessor), SaveCameraGroupPresenter {

    /**
     * Must be set before namePresentable and presentables, which read it. An id not in the cache,
     * 0 included, gives a new CameraGroupItem with that id.
     */
    private val cameraGroup: CameraGroupItem =
        cameraListResponse()?.cameraGroupItemList?.firstOrNull { it.id == cameraGroupId } ?: CameraGroupItem(id = cameraGroupId)

    private val namePresentable = SaveCameraGroupNamePresentable(cameraGroup.name)
    private val presentables: ArrayList<UpdatablePresentable> = createPresentables()
    /**
     * Set by any edit and cleared only by discard; it gates Save, the back callback and the close
     * prompt.
     */
    private var hasChanges = false

    override fun createClient(): SaveCameraGroupClient =
        dependencyProvider.provideSaveCameraGroupClient(mAlarmApplication, mRequestProcessor, this)

    private fun cameraListResponse() = mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)

    private fun createPresentables(): ArrayList<UpdatablePresentable> {
        val doorbells = if (includeDoorbells) {
            mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)?.cameraList.orEmpty()
        } else {
            emptyList()
        }
        // Doorbells are appended after the cameras, so they come last among the cameras outside
        // the group.
        val cameras: List<CameraListItem> = cameraListResponse()?.cameraList.orEmpty() + doorbells
        // Group order follows cameraIds, and an id with no cached camera or doorbell is dropped.
        // For example, ids "3,9" where only 9 is cached start with one row.
        val inGroup = cameraGroup.cameraIds.mapNotNull { id -> cameras.firstOrNull { it.deviceId.toString() == id } }
        return arrayListOf<UpdatablePresentable>(namePresentable, SaveCameraGroupHeaderPresentable(SaveCameraGroupRowTypes.ADD_CAMERAS)).apply {
            inGroup.forEach { add(SaveCameraGroupItemPresentable(it.deviceId.toString(), it.cameraDescription, added = true)) }
            // After this header come the other cameras in list order; the set subtraction drops
            // every camera already placed above.
            add(SaveCameraGroupHeaderPresentable(SaveCameraGroupRowTypes.ALL_CAMERAS))
            (cameras - inGroup.toSet()).forEach { add(SaveCameraGroupItemPresentable(it.deviceId.toString(), it.cameraDescription, added = false)) }
        }
    }

    /**
     * Only rows flagged added count, taken in their current list order; the type filter skips the
     * name and header rows.
     */
    private fun addedCameraIds(): List<String> =
        presentables.filterIsInstance<SaveCameraGroupItemPresentable>().filter { it.added }.map { it.cameraId }

    /** The fragment builds its list and back handling after the view is attached, so rows are pushed on start. */
    override fun onStart() {
        super.onStart()
        view?.update(presentables)
        view?.setBackPressedCallbackEnabled(hasChanges)
    }

    override fun initOptionsMenu() {
        view?.enableSave(canSave())
    }

    /**
     * An untouched group, a blank name, or a group with every camera removed all keep Save off.
     */
    private fun canSave() = hasChanges && namePresentable.name.isNotBlank() && addedCameraIds().isNotEmpty()

    override fun onCameraGroupChanged() {
        hasChanges = true
        view?.enableSave(canSave())
        view?.setBackPressedCallbackEnabled(true)
    }

    /**
     * The position is not used here; a tap only counts as a change.
     */
    override fun onAddRemoveButtonClicked(position: Int) = onCameraGroupChanged()

    override fun onSaveClicked() {
        // Nothing is sent while the group is unchanged, unnamed or empty.
        if (!canSave()) return
        // The copy keeps the group's id, so id 0 creates a group. The name is trimmed, so "  Porch
        // " is saved as "Porch".
        client?.saveCameraGroup(cameraGroup.copy(name = namePresentable.name.trim(), cameraIds = addedCameraIds()))
        // Save stays off while the request is out; onRequestFailed turns it back on.
        view?.enableSave(false)
    }

    override fun onCloseClicked() {
        if (hasChanges) view?.showDiscardDialog() else view?.finishFragment()
    }

    override fun discard() {
        hasChanges = false
        view?.setBackPressedCallbackEnabled(false)
        view?.finishFragment()
    }

    /** The saved groups replace the cached ones, so the groups list shows them. */
    override fun <T : BaseResponse> onUpdate(response: T, extraData: Bundle?) {
        if (response !is PostCameraGroupsResponse) return
        // With no cached camera list nothing is re-cached, but the screen still closes.
        cameraListResponse()?.let {
            it.cameraGroupItemList = ArrayList(response.cameraGroups)
            mAlarmApplication.cacheResponse(it)
        }
        discard()
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, httpException: HttpException) {
        super.onRequestFailed(request, httpException)
        view?.showSnackbar(R.string.camera_group_save_failed)
        // hasChanges is still set, so the same rule re-enables Save for a retry.
        view?.enableSave(canSave())
    }
}
