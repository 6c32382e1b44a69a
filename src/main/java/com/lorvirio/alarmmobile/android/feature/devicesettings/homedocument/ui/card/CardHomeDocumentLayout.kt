/*
 * Fills the home documents card from a settings-list request. The client comes from the dashboard
 * card and the request runs in the activity's lifecycle scope. Its result either rebuilds the rows
 * or shows the retry button.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.card

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import kotlinx.coroutines.launch

/**
 * The home documents card: one row per document, by name, or a line saying there are none. The
 * card asks for the documents when it is laid out; a failed load shows the retry button. A row
 * opens its document's settings.
 */
@SuppressLint("ViewConstructor")
class CardHomeDocumentLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: HomeDocumentDashboardCard
) : AlarmCardLayout<HomeDocumentDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard) {

    override val contentLayoutResource: Int = R.layout.card_home_document_layout

    override val metricId: String = "HomeDocuments"

    /**
     * One client per layout, made by the dashboard card and reused for every load.
     */
    private val client = dashboardCard.createClient()

    /**
     * Both views stay null until init looks them up; the safe calls below skip them while they are
     * null.
     */
    private var rows: LinearLayout? = null
    private var noDocuments: TextView? = null

    override fun init(content: View) {
        rows = content.findViewById(R.id.home_document_list)
        noDocuments = content.findViewById(R.id.home_document_none)
        // The first load starts right after the views are looked up, so its result has somewhere
        // to go.
        makeIncrementalCardRequest()
    }

    override fun makeIncrementalCardRequest() {
        // The launch is tied to the activity's lifecycle, so it is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            // The selected customer id is passed as the system id, with no list type. Any
            // exception from the request leads to the retry button.
            runCatching { client.doGetSettingsRequest(selectedCustomerId, null) }
                .onSuccess { showDocuments(it.settingGroups) }
                .onFailure { showIncrementalRetryButton() }
        }
    }

    private fun showDocuments(documents: List<SettingGroup>) {
        ensureContentIsVisible()
        rows?.apply {
            // Clearing first makes each load replace the rows instead of adding to them.
            removeAllViews()
            documents.forEach { document ->
                addDeviceRow(GlyphConstants.MENU_PROPERTY_SINGLE, null, document.name, "")
                // Relies on addDeviceRow appending its row as the last child, so the click
                // listener lands on the row just added.
                getChildAt(childCount - 1).setOnClickListener { openDocument(document) }
            }
        }
        // E.g. an empty list clears the rows and shows the none line; three documents give three
        // rows and hide it.
        noDocuments?.visibility = if (documents.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Opens the settings screen of [document] (the home documents list, item: the document's id),
     * as the car troubles open one car document.
     */
    private fun openDocument(document: SettingGroup) = startNewFragment(
        SettingsFrameworkFragment.newInstance(
            selectedCustomerId.toString(),
            document.name,
            null,
            true,
            false,
            activity.getString(R.string.home_document_save_success),
            activity.getString(R.string.home_document_save_fail),
            true,
            false,
            false,
            document.uniqueMobileGroupId,
            null
        ),
        true
    )

    /**
     * Request failures reported here are ignored; the load handles its own failure through
     * runCatching.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) = Unit
}
