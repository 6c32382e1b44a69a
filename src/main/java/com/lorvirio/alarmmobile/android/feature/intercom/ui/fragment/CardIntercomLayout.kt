/*
 * Draws the dashboard's intercom card from a presenter that the dashboard card creates for its
 * intercom kind. Setup attaches the view and starts the presenter, then draws. Every redraw clears
 * the container and adds one tappable row per entry from getRows. A tap asks the presenter for
 * that row's dialog.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.CardIntercomPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.CardIntercomView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The intercom card: one row for each intercom camera (video intercom) or reader (ButterflyMX),
 * as the card's presenter gives them. Tapping the card opens the intercom's screen.
 */
@SuppressLint("ViewConstructor")
class CardIntercomLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    multiSystemAccessManager: IMultiSystemAccessManager,
    dashboardCard: IntercomDashboardCard
) : AlarmCardLayout<IntercomDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard), CardIntercomView {

    override val contentLayoutResource: Int = R.layout.card_intercom_layout

    /**
     * Also passed to the presenter as the location of any dialog a row opens.
     */
    override val metricId: String = "Intercom"

    /**
     * Made once per layout; the dashboard card decides whether rows come from intercom cameras or
     * ButterflyMX readers.
     */
    private val presenter: CardIntercomPresenter = dashboardCard.createPresenter(alarmApplication)

    /**
     * Stays null until init runs, and showRows draws nothing before then.
     */
    private var rows: LinearLayout? = null

    override fun init(content: View) {
        // The container is found before the presenter starts, because onStart may trigger updates
        // that call showRows.
        rows = content.findViewById(R.id.intercom_rows)
        // Attaching comes before onCreate and onStart so that the presenter's updates reach this
        // card.
        presenter.attachView(this, null)
        presenter.onCreate()
        presenter.onStart()
        // Draws at once from cached responses; a later reply redraws through onUpdate.
        showRows()
    }

    override fun doRefreshCard() {
        // Refreshing redraws from whatever responses are cached at that moment.
        super.doRefreshCard()
        showRows()
    }

    override fun showRows() {
        val container = rows ?: return
        container.removeAllViews()
        // Each addDeviceRow call is expected to add exactly one child, so child index and row
        // index match and the tap lookup by index reaches the right row.
        presenter.getRows().forEachIndexed { index, (name, state) ->
            container.addDeviceRow(GlyphConstants.INTERCOM, null, name, state)
            // A null dialog makes the tap do nothing; this is always the case for the video
            // intercom card, which keeps the default getRowDialog.
            container.getChildAt(index).setOnClickListener { presenter.getRowDialog(index, metricId)?.let(::showFragmentDialog) }
        }
    }

    /**
     * Failed requests are ignored, and the card keeps the rows it already shows.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) = Unit
}
