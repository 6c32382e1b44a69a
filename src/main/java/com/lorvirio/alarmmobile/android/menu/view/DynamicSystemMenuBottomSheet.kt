/*
 * Shows the selected system's name as the sheet's only content and, on tap, reports
 * RESULT_SYSTEM_PICKED with that system's customer id to the fragment whose tag and request code
 * newInstance stored in the arguments. The customer id is looked up again on each read, so the
 * name shown and the id sent each reflect the selection at the moment they are read.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.OnDialogFinishedDelegate
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmBottomSheetDialogFragment

/**
 * The system menu opened from a system group's header: it names the selected system, and tapping
 * it goes to that system (OnDialogFinishedDelegate reads the answer).
 */
class DynamicSystemMenuBottomSheet : AlarmBottomSheetDialogFragment() {

    /**
     * Read anew from a new MultiSystemAccessManager on every access; nothing is cached here.
     */
    private val customerId: Int
        get() = MultiSystemAccessManager().getSelectedCustomerId()

    override fun getCustomView(): View = TextView(requireContext()).apply {
        // 16 dp in pixels; at density 2.0 this gives 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        text = MultiSystemAccessManager().getSystemNameForCustomerId(customerId)
        setOnClickListener {
            sendResult(OnDialogFinishedDelegate.RESULT_SYSTEM_PICKED)
            dismiss()
        }
    }

    /**
     * requireArguments throws when the sheet was not built through newInstance; the stored tag is
     * null when the target fragment had no tag.
     */
    override fun getTargetFragmentTag(): String? = requireArguments().getString(ARG_TARGET_TAG)

    override fun getRequestCode(): Int = requireArguments().getInt(ARG_REQUEST_CODE)

    override fun prepareIntent(intent: Intent) {
        intent.putExtra(OnDialogFinishedDelegate.EXTRA_CUSTOMER_ID, customerId)
    }

    companion object {
        private const val ARG_TARGET_TAG = "TARGET_TAG"
        private const val ARG_REQUEST_CODE = "REQUEST_CODE"

        fun newInstance(fragment: AlarmFragment, requestCode: Int): DynamicSystemMenuBottomSheet =
            DynamicSystemMenuBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_TARGET_TAG, fragment.tag)
                    putInt(ARG_REQUEST_CODE, requestCode)
                }
            }
    }
}
