/*
 * Builds the issues card on DeviceRowsCardLayout, which gets the issues list id and showTroubles
 * as its row filler. doRefreshCard runs the base refresh, then may append the silence row, based
 * on the cached DashboardIssuesResponse. A tap on the card opens the trouble list with request
 * code 10016. onDialogFinished then turns that dialog's result into a fragment. The other dialog's
 * result is not handled here.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.BaseRecyclableItemsDialogFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsCardLayout
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.TroubleItemsDialogFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.LazyFragmentInitializer

/**
 * The issues card: one row per trouble of the system. A tap opens the trouble list dialog, whose
 * chosen row opens its troubleshooting page or the power-outage map here. When the panel beeps
 * for its troubles, a last row offers to silence them (dialog 10015, which the card's delegate
 * answers).
 */
@SuppressLint("ViewConstructor")
class CardIssuesLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: IssuesDashboardCard
) : DeviceRowsCardLayout<IssuesDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard, R.id.issues_list, ::showTroubles
) {

    override val contentLayoutResource: Int = R.layout.card_issues_layout

    override val metricId: String = "Issues"

    override fun init(content: View) {
        // The base setup runs before the click listener is attached to the content.
        super.init(content)
        content.setOnClickListener {
            // Passes listenerTag and request code 10016 so that the chosen row's result can be
            // matched in onDialogFinished.
            showFragmentDialog(TroubleItemsDialogFragment.newInstance(javaClass.canonicalName, TROUBLE_ITEMS_REQUEST_CODE, listenerTag))
        }
    }

    override fun doRefreshCard() {
        // The silence row is added after the base refresh, so it ends up after the trouble rows.
        super.doRefreshCard()
        val rows = findViewById<LinearLayout>(R.id.issues_list) ?: return
        // A missing cached reply or a false flag both leave the list without the silence row.
        if (getCachedResponse(DashboardIssuesResponse::class.java)?.shouldShowTroubleBeepsRow != true) return
        rows.addDeviceRow(GlyphConstants.WARNING, null, getString(R.string.silence_trouble_beeps_row), "")
        // The row just appended is the last child, so the listener lands on it and on no trouble
        // row.
        rows.getChildAt(rows.childCount - 1).setOnClickListener {
            showFragmentDialog(
                AlarmDialogFragmentNew.Builder(listenerTag, SILENCE_TROUBLE_BEEPS_REQUEST_CODE)
                    .message(getString(R.string.silence_trouble_beeps_message))
                    .positiveButton(getString(R.string.silence_trouble_beeps_ok))
                    .negativeButton(getString(R.string.generic_dialog_cancel))
                    .build()
            )
        }
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        // Only request code 10016 with result code 4 goes on; any other pair is ignored.
        if (requestCode != TROUBLE_ITEMS_REQUEST_CODE || resultCode != 4) return
        @Suppress("DEPRECATION")
        val initializer = data.getSerializableExtra(BaseRecyclableItemsDialogFragment.EXTRA_FRAGMENT_INITIALIZER) as? LazyFragmentInitializer
        @Suppress("DEPRECATION")
        val args = data.getBundleExtra(BaseRecyclableItemsDialogFragment.EXTRA_FRAGMENT_ARGS) ?: Bundle()
        (initializer?.exec(args) as? AlarmFragment)?.let { startNewFragment(it, true) }
    }

    private companion object {
        const val TROUBLE_ITEMS_REQUEST_CODE = 10016
        const val SILENCE_TROUBLE_BEEPS_REQUEST_CODE = 10015
    }
}

/** Fills [container] with a row for each trouble of the cached dashboard reply. */
internal fun showTroubles(container: LinearLayout, alarmApplication: AlarmApplication) {
    // Clearing first makes repeated calls replace the rows; with no cached reply or null
    // troubleItems, the container stays empty.
    container.removeAllViews()
    alarmApplication.getCachedResponse(DashboardIssuesResponse::class.java)?.troubleItems?.forEach {
        // Each row shows the trouble's description and its condition summary, with no click
        // handler set here.
        container.addDeviceRow(GlyphConstants.WARNING, null, it.troubleDescription, it.troubleConditionSummary)
    }
}
