package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * A device screen titled [titleResource] that lists every device of its kind, one row each, kept
 * up to date: [showRows] fills the list [listId] from the cache.
 */
abstract class DeviceRowsFragment(
    @LayoutRes layout: Int,
    @IdRes private val listId: Int,
    @StringRes private val titleResource: Int,
    private val showRows: (LinearLayout, AlarmApplication) -> Unit
) : AlarmFragment(layout) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showRows(view.findViewById(listId), alarmApplication)
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = titleResource

    /** The devices come with the dashboard. */
    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        requestClassName == DashboardRequest::class.java.canonicalName

    /**
     * The dashboard reply has been split into the cards' responses by now: show the cached list.
     */
    override fun <T : BaseResponse> doHandleUpdate(response: T, extras: Bundle?) {
        view?.let { showRows(it.findViewById(listId), alarmApplication) }
    }
}
