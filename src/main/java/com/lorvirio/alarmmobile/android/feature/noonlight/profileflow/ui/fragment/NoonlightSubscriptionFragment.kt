/*
 * A fragment that shows how many safety button subscriptions the account can still hand out, as
 * the text of one TextView. A client is created, registered and asked for the subscriptions each
 * time the fragment starts. It is unregistered and dropped when the fragment stops, so only
 * replies that arrive while the fragment is started update the text. The text stays empty until
 * the first reply.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response.GetNoonlightSubscriptionsResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmClientEmptyListener
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The account's safety button subscriptions, in their plainest form: how many are left of those
 * the account may hand out.
 */
class NoonlightSubscriptionFragment : AlarmFragment() {

    /**
     * Set only between onStart and onStop.
     */
    private var client: NoonlightClient? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setPadding(48, 48, 48, 48) }

    /**
     * A new client and request are made on every start, so returning to the screen fetches the
     * count again.
     */
    override fun onStart() {
        super.onStart()
        client = NoonlightClientImpl(alarmApplication, RequestProcessor(), object : AlarmClientEmptyListener() {
            override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
                // The count is allowedSubscriptions minus activeUsers; for example, 5 allowed and
                // 3 active shows 2. Any other reply type is ignored, and nothing happens if the
                // view is not a TextView.
                if (response is GetNoonlightSubscriptionsResponse) {
                    (view as? TextView)?.text =
                        getString(R.string.safety_button_subscriptions_available, response.allowedSubscriptions - response.activeUsers)
                }
            }
        }).also {
            // The client registers before sending its request, so the reply can reach the
            // listener.
            it.registerAsDelegate()
            it.doGetNoonlightSubscriptionsRequest()
        }
    }

    /**
     * The client is unregistered before super.onStop, so later replies no longer reach this
     * fragment.
     */
    override fun onStop() {
        client?.unregisterFromDelegates()
        client = null
        super.onStop()
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.safety_button_subscriptions_title

    override fun showBackArrow(): Boolean = true
}
