/*
 * Builds an AlertDialog that lists one rule group's rules as "title: value" lines. It finds the
 * group in the cached card reply by the id stored in its arguments.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservice.GetBaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * A rule group's dialog: each of its rules with its current value ("displayData").
 */
class BusinessActivityAnalyticsDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alarmApplication = requireActivity().application as AlarmApplication
        // getInt gives 0 when the argument is missing; newInstance always sets it.
        val groupId = requireArguments().getInt(EXTRA_GROUP_ID)
        // If there is no cached reply, or no group with that id, the list is empty and the dialog
        // shows only its title and close button.
        val rules = alarmApplication.getCachedResponse(GetBaaDashboardCardDataResponse::class.java)
            ?.baaCardGroups?.firstOrNull { it.id == groupId }?.cards.orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.baa_card_title)
            .setItems(rules.map { "${it.title}: ${it.currentValue ?: ""}" }.toTypedArray(), null)
            .setPositiveButton(R.string.baa_close, null)
            .create()
    }

    companion object {
        private const val EXTRA_GROUP_ID = "GROUP_ID"

        @JvmStatic
        fun newInstance(groupId: Int, parentFragmentName: String, requestCode: Int, viewMetricLocation: String) =
            BusinessActivityAnalyticsDialogFragment().apply {
                // This class reads only GROUP_ID; the other three values are stored in the
                // arguments but not read here.
                arguments = Bundle().apply {
                    putInt(EXTRA_GROUP_ID, groupId)
                    putString("PARENT_FRAGMENT", parentFragmentName)
                    putInt("REQUEST_CODE", requestCode)
                    putString("VIEW_METRIC_LOCATION", viewMetricLocation)
                }
            }
    }
}
