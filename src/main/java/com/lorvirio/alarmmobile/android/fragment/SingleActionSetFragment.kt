/*
 * Shows one scene from its id argument. The name is read only from the cached scenes response, so
 * no request is made to fill it. A tap on the run button sends an execute request for that scene
 * for the selected customer.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.client.ScenesClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmClientEmptyListener
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * One scene (its id under [ACTION_SET_ID]): its name, and a button that runs it.
 */
class SingleActionSetFragment : AlarmFragment(R.layout.single_action_set_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing ACTION_SET_ID reads as 0.
        val actionSetId = requireArguments().getLong(ACTION_SET_ID)
        view.findViewById<TextView>(R.id.single_action_set_name).text =
            alarmApplication.getCachedResponse(GetActionSetsResponse::class.java)?.getActionSet(actionSetId)?.description
        view.findViewById<View>(R.id.single_action_set_run).setOnClickListener {
            // A client is built anew on each tap, and the selected customer is read at tap time
            // rather than when the view was made.
            ScenesClientImpl(alarmApplication, RequestProcessor(), AlarmClientEmptyListener(), "Scenes")
                .executeActionSet(selectedCustomerId, actionSetId, 0)
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.action_set_title

    companion object {
        const val ACTION_SET_ID = "ACTION_SET_ID"

        @JvmStatic
        fun newInstance(args: Bundle?) = SingleActionSetFragment().apply { arguments = args }
    }
}
