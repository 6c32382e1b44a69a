package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MvtuLayoutSelectionBarBinding
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveMultipleCamerasFragment
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.actionsheet.MaximumPlayingStreamsReachedPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.CurrentlyPlayingStreamsManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutSelectionButtonManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.MaximumPlayingStreamsListener
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.LayoutSelectionButtonManagerCallback
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * The live page of the upgraded video tab: the cameras' MVTU pages laid out as the layout bar of the
 * tab screen picks (one a row, two or three columns, combined), the pick kept between visits.
 */
class MVTULiveMultipleCamerasFragment : LiveMultipleCamerasFragment(), LayoutSelectionButtonManagerCallback, MaximumPlayingStreamsListener {

    override val presenterTag: String = FEATURE_SCREEN_TAG

    private var layoutSelectionButtonManager: LayoutSelectionButtonManager? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LayoutDisplayManager.setVideoFeatureScreen(true)
        LayoutDisplayManager.restoreLayoutDisplaySelection(requireContext())
        // The layout bar belongs to the tab screen that hosts this page.
        parentFragment?.view?.findViewById<View>(R.id.mvtu_layout_selection_bar)?.let { bar ->
            layoutSelectionButtonManager = LayoutSelectionButtonManager(
                MvtuLayoutSelectionBarBinding.bind(bar), this, alarmApplication.isTablet()
            ).also { it.restoreButtonClick() }
        }
        // The pages' streams count against the limit of four; a fifth brings the sheet.
        CurrentlyPlayingStreamsManager.setInitProperties(context = requireContext())
        CurrentlyPlayingStreamsManager.setMaximumPlayingStreamsListener(this)
    }

    override fun onDestroyView() {
        CurrentlyPlayingStreamsManager.setMaximumPlayingStreamsListener(null)
        layoutSelectionButtonManager = null
        LayoutDisplayManager.setVideoFeatureScreen(false)
        super.onDestroyView()
    }

    override fun onGridTwoButtonPressed() = applySelectedLayout()

    override fun onGridThreeButtonPressed() = applySelectedLayout()

    override fun onStackedButtonPressed() = applySelectedLayout()

    override fun onComboButtonPressed() = applySelectedLayout()

    /** The layout bar picks the layout here (a tap on a camera does not change it). */
    override fun showGridView(grid: Boolean, position: Int) = Unit

    /** The layout switch rebuilds the pages; their streams are not kept across it. */
    override fun persistAllPlayingStreams() = Unit

    /** Its OK or "don't show again" stops the oldest stream and plays the newest. */
    override fun onShowMaximumStreamsReachedActionSheet() {
        showFragmentDialog(object : ActionSheetFactory<AlarmNoClient>(alarmApplication) {
            override fun createBundle() = Bundle()
        }.getActionSheetDialog(MaximumPlayingStreamsReachedPresenter(alarmApplication, MultiSystemAccessManager(), RequestProcessor())))
    }

    /** The pages are built again, so that they take the holder and item layout of the layout picked. */
    private fun applySelectedLayout() {
        (cameraList?.layoutManager as? GridLayoutManager)?.spanCount =
            LayoutDisplayManager.getSelectedLayoutDisplay().columnCount
        cameraList?.adapter?.notifyDataSetChanged()
    }

    companion object {
        /** The tag the MVTU checks treat as the video tab itself. */
        private const val FEATURE_SCREEN_TAG = "Feature Screen"

        fun newInstance(bundle: Bundle?): MVTULiveMultipleCamerasFragment =
            MVTULiveMultipleCamerasFragment().apply { arguments = bundle }
    }
}
