package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * A light's dialog: turn it on (a dimmer at the level its slider shows) or off. The choice goes back
 * with request code "action" to the fragment the caller tag names, or under the request key as a
 * fragment result when one is given; [chosenLight] reads it.
 */
class LightDialogFragment : DialogFragment() {

    private val alarmApplication: AlarmApplication
        get() = requireActivity().application as AlarmApplication

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val light = cachedLight(alarmApplication, requireArguments().getInt(EXTRA_LIGHT_ID))
        val level = SeekBar(requireContext()).apply { max = 100; progress = light?.lightLevel ?: 0 }
        return AlertDialog.Builder(requireContext())
            .setTitle(light?.description)
            .apply { if (light?.supportsDimming == true) setView(level) }
            .setPositiveButton(R.string.light_on) { _, _ -> sendResult(true, level.progress) }
            .setNegativeButton(R.string.light_off) { _, _ -> sendResult(false, level.progress) }
            .create()
    }

    private fun sendResult(turnOn: Boolean, level: Int) {
        sendLightDialogResult(
            Intent()
                .putExtra(EXTRA_LIGHT_ID, requireArguments().getInt(EXTRA_LIGHT_ID))
                .putExtra(EXTRA_LIGHT_ON, turnOn)
                .putExtra(EXTRA_LIGHT_LEVEL, level)
        )
    }

    companion object {
        private const val EXTRA_LIGHT_ID = "LIGHT_ID"
        private const val EXTRA_LIGHT_ON = "LIGHT_ON"
        private const val EXTRA_LIGHT_LEVEL = "LIGHT_LEVEL"
        internal const val EXTRA_CALLER_TAG = "CALLER_TAG"
        internal const val EXTRA_ACTION = "ACTION"
        internal const val EXTRA_REQUEST_KEY = "REQUEST_KEY"

        @JvmStatic
        fun newInstance(lightId: Int, callerTag: String?, action: Int, requestKey: String?) = LightDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_LIGHT_ID, lightId)
                putString(EXTRA_CALLER_TAG, callerTag)
                putInt(EXTRA_ACTION, action)
                putString(EXTRA_REQUEST_KEY, requestKey)
            }
        }

        private fun cachedLight(alarmApplication: AlarmApplication, lightId: Int): LightItem? =
            alarmApplication.getCachedResponse(GetLightsListResponse::class.java)?.lightsList?.firstOrNull { it.id == lightId }

        /**
         * The light as the user chose it in this dialog (on or off, and a dimmer's level), from the
         * dialog's result [data]; null when [data] is not this dialog's result.
         */
        @JvmStatic
        fun chosenLight(alarmApplication: AlarmApplication, data: Intent?): LightItem? {
            if (data?.hasExtra(EXTRA_LIGHT_ON) != true) return null
            return cachedLight(alarmApplication, data.getIntExtra(EXTRA_LIGHT_ID, -1))
                ?.copy(lightOnState = data.getBooleanExtra(EXTRA_LIGHT_ON, false), lightLevel = data.getIntExtra(EXTRA_LIGHT_LEVEL, 0))
        }
    }
}

/**
 * Hands a light dialog's choice [data] back as its caller asked: under the request key as a
 * fragment result when one is given, else with request code "action" to the fragment the caller tag names.
 */
internal fun DialogFragment.sendLightDialogResult(data: Intent) {
    val args = requireArguments()
    val requestKey = args.getString(LightDialogFragment.EXTRA_REQUEST_KEY)
    if (requestKey != null) {
        parentFragmentManager.setFragmentResult(requestKey, data.extras ?: Bundle())
    } else {
        (parentFragmentManager.findFragmentByTag(args.getString(LightDialogFragment.EXTRA_CALLER_TAG)) as? AlarmFragment)
            ?.onDialogFinished(args.getInt(LightDialogFragment.EXTRA_ACTION), Activity.RESULT_OK, data)
    }
}
