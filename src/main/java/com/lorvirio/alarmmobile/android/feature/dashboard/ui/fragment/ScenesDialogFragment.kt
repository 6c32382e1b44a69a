/*
 * Lists the selected system's scenes from the cached action-sets reply as a plain list dialog.
 * Picking a row runs that scene through a new scenes client whose listener is
 * AlarmClientEmptyListener. The client gets the scene's id and its row index. newInstance stores
 * the caller's tag, the request code and the request key as the dialog's arguments.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.client.ScenesClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmClientEmptyListener
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * The scenes of the system (as the dashboard reply lists them); the one picked runs. The
 * dashboard hears the run's result through its own scenes client.
 */
class ScenesDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This cast throws if the application is not an AlarmApplication.
        val alarmApplication = requireActivity().application as AlarmApplication
        // With no cached reply the list is empty, so the dialog shows only its title. Rows keep
        // the cache's order, so a tap on row 2 runs scenes[2].
        val scenes = alarmApplication.getCachedResponse(GetActionSetsResponse::class.java)?.actionSets.orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.action_set_title)
            .setItems(scenes.map { it.description }.toTypedArray()) { _, which ->
                ScenesClientImpl(alarmApplication, RequestProcessor(), AlarmClientEmptyListener(), "Dashboard")
                    .executeActionSet(alarmApplication.selectedCustomerId, scenes[which].actionSetId, which)
            }
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(callerTag: String?, requestCode: Int, requestKey: String?) = ScenesDialogFragment().apply {
            // These keys are written only under these names. A null tag or key is stored as null.
            arguments = Bundle().apply {
                putString("CALLER_TAG", callerTag)
                putInt("REQUEST_CODE", requestCode)
                putString("REQUEST_KEY", requestKey)
            }
        }
    }
}
