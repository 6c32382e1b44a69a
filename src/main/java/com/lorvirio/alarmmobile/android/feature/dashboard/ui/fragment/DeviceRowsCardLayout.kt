package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.view.children
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.common.actionsheet.presenter.ActionSheetPresenter
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * A card that lists its devices, one row each: [showRows] fills the list [listId] of its content
 * from the cache whenever the card refreshes, and when a reply or socket message updates the cache
 * of [updateRequest].
 */
@SuppressLint("ViewConstructor")
abstract class DeviceRowsCardLayout<D : DashboardCard>(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: D,
    @IdRes private val listId: Int,
    private val showRows: (LinearLayout, AlarmApplication) -> Unit,
    private val updateRequest: Class<*>? = null
) : AlarmCardLayout<D>(activity, dashboardHost, alarmApplication, dashboardCard) {

    private var rows: LinearLayout? = null

    override fun init(content: View) {
        rows = content.findViewById(listId)
        doRefreshCard()
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        rows?.let { showRows(it, alarmApplication) }
    }

    /** A socket message handler that updated the cached devices notifies under [updateRequest]'s name. */
    override fun isUpdateRelevant(modelId: String): Boolean = modelId == updateRequest?.canonicalName

    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) = Unit

    /**
     * Makes a tap on a row open [presenterFor] that row's index as an action sheet.
     */
    protected fun <C : AlarmClient> openSheetOnRowTap(presenterFor: (Int) -> ActionSheetPresenter<C>) {
        rows?.children?.forEachIndexed { index, row ->
            row.setOnClickListener {
                val factory = object : ActionSheetFactory<C>(alarmApplication) {
                    override fun createBundle() = Bundle()
                }
                showFragmentDialog(factory.getActionSheetDialog(presenterFor(index)))
            }
        }
    }
}

/**
 * Adds a device's row to this list: its icon (tinted with [iconColor] when given), its name and
 * its state (in [stateColor] when given).
 */
internal fun LinearLayout.addDeviceRow(
    @DrawableRes icon: Int,
    @ColorInt iconColor: Int?,
    name: CharSequence,
    state: CharSequence,
    @ColorInt stateColor: Int? = null
) {
    val row = LayoutInflater.from(context).inflate(R.layout.dashboard_device_row, this, false)
    row.findViewById<ImageView>(R.id.device_row_icon).apply {
        setImageResource(icon)
        iconColor?.let { setColorFilter(it) }
    }
    row.findViewById<TextView>(R.id.device_row_name).text = name
    row.findViewById<TextView>(R.id.device_row_state).apply {
        text = state
        stateColor?.let { setTextColor(it) }
    }
    addView(row)
}
