/*
 * Lists the system's scenes from the cached GetActionSetsResponse, one row per scene. Tapping a
 * row opens SingleActionSetFragment with that scene's id. The list is built when the view is
 * created and rebuilt on each dashboard update.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The scenes screen: every scene of the system; a tap opens the scene.
 */
class ActionSetsFragment : AlarmFragment(R.layout.action_sets_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showScenes()
    }

    /**
     * Returns quietly when there is no view. It clears the list first so a rebuild does not repeat
     * rows; with no cached response or no scenes, the list stays empty.
     */
    private fun showScenes() {
        val list = view?.findViewById<LinearLayout>(R.id.action_sets_list) ?: return
        list.removeAllViews()
        alarmApplication.getCachedResponse(GetActionSetsResponse::class.java)?.actionSets?.forEach { scene ->
            list.addDeviceRow(GlyphConstants.SCENE_DEFAULT_PRESENTABLE_ICON, null, scene.description, "")
            // Takes the last child as the row just added, which holds as long as addDeviceRow
            // appends one view at the end.
            list.getChildAt(list.childCount - 1).setOnClickListener {
                startNewFragment(SingleActionSetFragment.newInstance(Bundle().apply {
                    putLong(SingleActionSetFragment.ACTION_SET_ID, scene.actionSetId)
                }), true)
            }
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.action_set_title

    /** The scenes come with the dashboard. */
    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        requestClassName == DashboardRequest::class.java.canonicalName

    /**
     * Ignores response and extras and redraws the list from the cache.
     */
    override fun <T : BaseResponse> doHandleUpdate(response: T, extras: Bundle?) = showScenes()

    companion object {
        @JvmStatic
        fun newInstance() = ActionSetsFragment()
    }
}
