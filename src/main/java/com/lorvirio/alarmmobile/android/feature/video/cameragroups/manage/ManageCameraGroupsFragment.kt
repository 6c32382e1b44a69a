/*
 * Shows the system's camera groups as a list and opens the editor for a tapped group. On view
 * creation, the root view is taken as the RecyclerView and given a vertical layout and the
 * adapter. It is then filled from the cached GetCameraListResponse; with no cached response the
 * list is empty. The cache is read only in onViewCreated, so groups re-cached by the editor appear
 * when this view is created again.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.SaveCameraGroupFragment
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The list of camera groups of the system, from the cached camera list.
 */
class ManageCameraGroupsFragment : AlarmFragment(R.layout.video_settings_fragment), ManageCameraGroupsAdapter.ManageCameraGroupsItemListener {

    private val adapter = ManageCameraGroupsAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as RecyclerView).layoutManager = LinearLayoutManager(view.context)
        view.adapter = adapter
        val groups = alarmApplication.getCachedResponse(GetCameraListResponse::class.java)?.cameraGroupItemList.orEmpty()
        adapter.items = groups.map { ManageCameraGroupsPresentable(cameraGroup = it) }
    }

    override fun onCameraGroupItemClicked(index: Int) =
        startNewFragment(SaveCameraGroupFragment.newInstance(adapter.getItem(index).cameraGroup, getString(R.string.camera_group)), true)

    /**
     * Check changes from the adapter are ignored on this screen.
     */
    override fun onCheckChanged(index: Int, checked: Boolean) = Unit

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.video_settings_camera_groups

    override fun getMenuTitleResource(): Int = R.string.menu_video

    companion object {
        @JvmStatic
        fun newInstance() = ManageCameraGroupsFragment()
    }
}
