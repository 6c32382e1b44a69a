package com.lorvirio.alarmmobile.optional.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.nami.util.NamiHostConfigurationParams
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Stand-in for the optional Nami module's host screen, which would run the Nami SDK with the
 * session code and configuration it is given. The SDK is not available to this build, so the
 * screen only says so.
 */
class NamiHostFragment : AlarmFragment() {

    val params: NamiHostConfigurationParams?
        get() = arguments?.let { BundleCompat.getParcelable(it, KEY_PARAMS, NamiHostConfigurationParams::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.nami_sdk_unavailable) }

    companion object {
        private const val KEY_PARAMS = "namiHostConfigurationParams"

        fun newInstance(params: NamiHostConfigurationParams) = NamiHostFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_PARAMS, params) }
        }
    }
}
