/*
 * Draws the family circle card from the GetFamilyCircleParticipantsResponse the card layout can
 * read from its cache. init finds the rows container, wires the add button, then refreshes. Each
 * refresh rebuilds every row from that cached reply. A row's button opens that receiver's location
 * fragment, and the add button shows the add people action sheet as a dialog.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCardCareGiverUserInfoBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.actionsheet.FamilyCircleAddPeopleActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The family circle card: a row per care receiver of the dashboard reply (nickname and a button to
 * their location), and "Add people", which opens the family circle add people sheet.
 */
@SuppressLint("ViewConstructor")
class CardAmbientCareGiverLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: AmbientCareGiverDashboardCard
) : AlarmCardLayout<AmbientCareGiverDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard) {

    override val contentLayoutResource: Int = R.layout.card_ambient_care_giver_layout

    override val metricId: String = "AmbientCareGiver"

    /**
     * Stays null until init runs. A refresh before that rebuilds no rows.
     */
    private var rows: LinearLayout? = null

    /**
     * The rows container must be found before doRefreshCard, because the refresh writes into it.
     */
    override fun init(content: View) {
        rows = content.findViewById(R.id.ambient_care_giver_rows)
        content.findViewById<View>(R.id.ambient_care_giver_add_people).setOnClickListener { openAddPeopleSheet() }
        doRefreshCard()
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        // With no cached reply or no list, the card gets zero rows.
        val careReceivers = getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)?.ambientCareReceiverItems.orEmpty()
        rows?.apply {
            // Clearing first means repeated refreshes never stack rows. For example, two receivers
            // refreshed three times still give two rows.
            removeAllViews()
            careReceivers.forEach { careReceiver ->
                val row = AmbientCardCareGiverUserInfoBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.ambient_card_care_giver_user_info, this, false)
                )
                row.careReceiverNickname.text = careReceiver.nickname
                row.actionButton.text = getString(R.string.ambient_care_giver_location)
                // Each row's listener keeps its own careReceiver, so a button opens the person on
                // that row.
                row.actionButton.setOnClickListener { openLocation(careReceiver) }
                // The shared row layout also has wellness views. All five are hidden, leaving only
                // the nickname and the location button.
                listOf(row.wellnessFlagIndicator, row.wellnessIndicatorFlagsCount, row.wellnessStatusDescription,
                    row.wellnessStatusIndicator, row.wellnessStatusTitle).forEach { it.visibility = View.GONE }
                addView(row.root)
            }
        }
    }

    /**
     * Opens the location screen with arguments built from this receiver.
     */
    private fun openLocation(careReceiver: AmbientCareReceiverItem) =
        startNewFragment(AmbientCareGiverLocationHistoryFragment.newInstance(careReceiver), true)

    private fun openAddPeopleSheet() {
        // The presenter gets the card's own multiSystemAccessManager.
        val presenter = FamilyCircleAddPeopleActionSheetPresenter(alarmApplication, 0, dashboardCard.multiSystemAccessManager)
        // The factory's bundle is empty, so the sheet gets no arguments of its own.
        val factory = object : ActionSheetFactory<AlarmNoClient>(alarmApplication) {
            override fun createBundle() = Bundle()
        }
        showFragmentDialog(factory.getActionSheetDialog(presenter))
    }

    /** The care receivers come with the dashboard: the card sends no request of its own. */
    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) = Unit
}
