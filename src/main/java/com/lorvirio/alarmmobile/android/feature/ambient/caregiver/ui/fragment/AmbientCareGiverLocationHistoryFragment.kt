/*
 * Shows one care receiver's location screen built from the fragment arguments. newInstance packs
 * the id, client flag and nickname, and the careReceiver getter rebuilds the item from them.
 * onCreateView caches that receiver, wires the refresh strategy with this fragment as its view,
 * and draws a Compose column whose tile subtitle follows isUpdatingLocation.
 * toggleLocationUpdateLoading is the only writer of that state, and the Runnable handed to the
 * strategy calls it with false.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.OnRefreshIconClickedStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose.FamilyMemberLocationTileView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialSizeModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.FamilyMemberDetailInfoState
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenterImpl
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * A care receiver's location: their location tile (no location known until one comes in) and the
 * refresh button, which asks their phone for its location ([OnRefreshIconClickedStrategy]) and shows
 * the update as running until the history query is due.
 */
class AmbientCareGiverLocationHistoryFragment : AlarmFragment(), AmbientCareGiverLocationHistoryView {

    /**
     * This is Compose state, so each write recomposes the column. It starts false, so the subtitle
     * is empty at first.
     */
    private var isUpdatingLocation by mutableStateOf(false)

    /**
     * A new item is built on every read. Bundle getters give 0 and false for a missing id or flag,
     * and a missing nickname becomes "".
     */
    private val careReceiver: AmbientCareReceiverItem
        get() = requireArguments().run {
            AmbientCareReceiverItem(getInt(ARG_CARE_RECEIVER_ID), getBoolean(ARG_IS_CLIENT), getString(ARG_NICKNAME).orEmpty())
        }

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    /**
     * The title is the nickname, or empty when none was passed.
     */
    override fun getTitleString(): String = careReceiver.nickname

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new injector, with DEFAULT_ZOOM 15f and a fresh size model, is made each time the view
        // is created.
        val injector = StrategyInjectorUtils(alarmApplication, DEFAULT_ZOOM, AmbientInitialSizeModel())
        // Puts this receiver into the injector's cache storage before the strategy is built, so
        // code reading that cache sees the receiver this screen shows.
        injector.provideCacheStorage().cacheCareReceiverItem(careReceiver)
        // The strategy gets the injector, this fragment as its location history view, a fences
        // client, and the fragment's lifecycleScope, whose coroutines are cancelled when the
        // fragment is destroyed.
        val refresh = OnRefreshIconClickedStrategy(
            injector,
            this,
            AmbientCareGiverFencesClientImpl(alarmApplication, RequestProcessor(), AlarmNoPresenterImpl(alarmApplication)),
            lifecycleScope,
            Runnable { toggleLocationUpdateLoading(false) }
        )
        // Splits the nickname on spaces, drops empty pieces, and takes the first letter of at most
        // two words. For example, "  Ann  Marie Lee" gives "AM", "Bob" gives "B", and "" gives "".
        val initials = careReceiver.nickname.split(" ").filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1) }
        return requireContext().getAlarmThemedComposeView {
            Column(Modifier.padding(vertical = 16.dp)) {
                // Every click runs the same strategy instance.
                Button(onClick = refresh::execute, modifier = Modifier.padding(horizontal = 16.dp)) {
                    Text(getString(R.string.ambient_care_giver_refresh_location))
                }
                // Only the subtitle and initials are set. The other state fields keep their
                // defaults, so shouldShowTimelineStatusAndMap is false, and the three callbacks do
                // nothing.
                FamilyMemberLocationTileView(
                    FamilyMemberDetailInfoState(
                        timelineSubtitleText = if (isUpdatingLocation) getString(R.string.ambient_care_giver_location_updating) else "",
                        initials = initials
                    ),
                    onTimelineClicked = {},
                    onCheckPhoneSettingsClicked = {},
                    onMapTouchChanged = {}
                )
            }
        }
    }

    /**
     * While true, the composed subtitle shows ambient_care_giver_location_updating; while false,
     * it shows nothing.
     */
    override fun toggleLocationUpdateLoading(isLoading: Boolean) {
        isUpdatingLocation = isLoading
    }

    companion object {
        private const val ARG_CARE_RECEIVER_ID = "careReceiverId"
        private const val ARG_IS_CLIENT = "isClient"
        private const val ARG_NICKNAME = "nickname"
        /**
         * Equal to AmbientCareRecipientsMapModel.DEFAULT_ZOOM.
         */
        private const val DEFAULT_ZOOM = 15f

        /**
         * Only these three fields go into the arguments, and careReceiver rebuilds the item from
         * exactly these keys.
         */
        @JvmStatic
        fun newInstance(careReceiver: AmbientCareReceiverItem) = AmbientCareGiverLocationHistoryFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_CARE_RECEIVER_ID, careReceiver.careReceiverId)
                putBoolean(ARG_IS_CLIENT, careReceiver.isClient)
                putString(ARG_NICKNAME, careReceiver.nickname)
            }
        }
    }
}
