/*
 * Draws the security screen's partition list. When the view is created, and each time a security
 * system list reply is handled, it clears a vertical container and rebuilds one card per partition
 * from the application's cached security system list. Whether rows allow control comes from the
 * arm/disarm permission check. The arming resources depend on whether any partition's panel uses
 * an EBS communicator.
 */
package com.lorvirio.alarmmobile.android.feature.security.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.SecurityDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.security.permission.CanArmOrDisarmPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The security screen the security card's header opens. The full screen is not in the tree, so
 * this plain form lists each partition with its arming state, redrawn when a new security system
 * list arrives.
 */
class SecurityFragment : AlarmFragment() {

    /**
     * Set in onCreateView. It is null before that, and showPartitions then returns without
     * drawing.
     */
    private var partitions: LinearLayout? = null

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    override fun getTitleResource(): Int = R.string.menu_security

    /**
     * The container is stored first and then filled immediately from the cache, so the screen
     * shows the cached data before any new reply arrives.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }.also {
            partitions = it
            showPartitions()
        }

    /**
     * Reuses the dashboard card's relevance rule, so this screen reacts to the same requests as
     * the security card.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        SecurityDashboardCardDelegate(alarmApplication).isUpdateRelevant(requestClassName)

    override fun <T : BaseResponse> doHandleUpdate(response: T, extras: Bundle?) {
        // Other response types are ignored. The redraw runs on the UI thread because it adds and
        // removes views.
        if (response is GetSecuritySystemListResponse) runOnUiThread { showPartitions() }
    }

    private fun showPartitions() {
        val container = partitions ?: return
        // Old rows are cleared before the cache check, so an empty cache leaves an empty list
        // rather than stale partitions.
        container.removeAllViews()
        val response = alarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java) ?: return
        // The same permission result feeds both the presentable parameters and the list creator
        // below.
        val canControl = hasSufficientPermissions(CanArmOrDisarmPermissionChecker())
        val params = PresentableParams(
            canControl, null, null, null,
            ItemResourceUtils.getArmingResources(context, SecurityUtils.isPanelEbsCommunicator(response)),
            false, null, false
        )
        // The creator is also given the partition count, the same list size that is then turned
        // into presentables and bound, one card view each.
        PresentableFactoryUtils.getPartitionPresentableListCreator(alarmApplication, canControl, response.armingStateItems.size)
            .createPresentableList(response.armingStateItems, params)
            .forEach { presentable ->
                container.addView(SimpleDeviceView(requireContext(), SimpleDeviceView.ViewStyle.CARD).apply { bind(presentable) })
            }
    }
}
