package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * A light group's dialog: turn all its lights on or off. The choice goes back with request code
 * "action" to the fragment the caller tag names, or under the request key as a fragment result
 * when one is given; [chosenLights] reads it.
 */
class LightGroupDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alarmApplication = requireActivity().application as AlarmApplication
        val group = alarmApplication.getCachedResponse(GetLightsListResponse::class.java)?.lightGroupsList
            ?.firstOrNull { it.id == requireArguments().getInt(EXTRA_GROUP_ID) }
        return AlertDialog.Builder(requireContext())
            .setTitle(group?.description)
            .setPositiveButton(R.string.light_on) { _, _ -> sendResult(true) }
            .setNegativeButton(R.string.light_off) { _, _ -> sendResult(false) }
            .create()
    }

    private fun sendResult(turnOn: Boolean) {
        sendLightDialogResult(Intent().putExtra(EXTRA_GROUP_ID, requireArguments().getInt(EXTRA_GROUP_ID)).putExtra(EXTRA_GROUP_ON, turnOn))
    }

    companion object {
        private const val EXTRA_GROUP_ID = "LIGHT_GROUP_ID"
        private const val EXTRA_GROUP_ON = "LIGHT_GROUP_ON"

        @JvmStatic
        fun newInstance(groupId: Int, callerTag: String?, action: Int, requestKey: String?) = LightGroupDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_GROUP_ID, groupId)
                putString(LightDialogFragment.EXTRA_CALLER_TAG, callerTag)
                putInt(LightDialogFragment.EXTRA_ACTION, action)
                putString(LightDialogFragment.EXTRA_REQUEST_KEY, requestKey)
            }
        }

        /**
         * The group's lights as the user chose them in this dialog (all on or all off), from the
         * dialog's result [data]; empty when [data] is not this dialog's result.
         */
        @JvmStatic
        fun chosenLights(alarmApplication: AlarmApplication, data: Intent?): List<LightItem> {
            if (data?.hasExtra(EXTRA_GROUP_ON) != true) return emptyList()
            val cached = alarmApplication.getCachedResponse(GetLightsListResponse::class.java) ?: return emptyList()
            val group = cached.lightGroupsList.firstOrNull { it.id == data.getIntExtra(EXTRA_GROUP_ID, -1) } ?: return emptyList()
            return cached.lightsList.filter { it.id in group.lightIds }.map { it.copy(lightOnState = data.getBooleanExtra(EXTRA_GROUP_ON, false)) }
        }
    }
}
