/*
 * Shows a centered progress bar while the presenter decides where the flow goes, then either
 * clears the back stack to return to the menu or hides the bar and opens the host fragment with
 * the parameters the presenter supplies. The one boolean argument travels from newInstance through
 * the fragment's arguments bundle into the presenter, so it is available again when the fragment
 * is recreated from its arguments.
 */
package com.lorvirio.alarmmobile.android.feature.nami.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CenterProgressBarBinding
import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClient
import com.lorvirio.alarmmobile.android.feature.nami.presenter.NamiLandingPresenter
import com.lorvirio.alarmmobile.android.feature.nami.presenter.NamiLandingPresenterImpl
import com.lorvirio.alarmmobile.android.feature.nami.ui.view.NamiLandingView
import com.lorvirio.alarmmobile.android.feature.nami.util.NamiHostConfigurationParams
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.optional.ui.fragment.NamiHostFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

internal class NamiLandingFragment :
    AlarmMvpFragment<NamiSdkFlowClient, NamiLandingView, NamiLandingPresenter>(R.layout.center_progress_bar),
    NamiLandingView {

    val landingViewBinding: CenterProgressBarBinding by viewBinding(CenterProgressBarBinding::bind)

    companion object {
        // The key written here must match the one read in createPresenter; a typo in either
        // silently yields false.
        fun newInstance(shouldLaunchSettings: Boolean): NamiLandingFragment {
            val fragment = NamiLandingFragment()
            val bundle = Bundle()
            bundle.putBoolean("shouldLaunchSettings", shouldLaunchSettings)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): NamiLandingPresenter {
        // When arguments are null, the elvis operator makes shouldLaunchSettings default to false.
        return NamiLandingPresenterImpl(alarmApplication,
            shouldLaunchSettings = arguments?.getBoolean("shouldLaunchSettings") ?: false)
    }

    override fun goBackToMenu() {
        alarmActivity.clearBackStack(false)
    }

    override fun launchNamiHostFragment(namiHostConfigurationParams: NamiHostConfigurationParams) {
        // The spinner is hidden before the host fragment is started so it is not left showing
        // underneath.
        landingViewBinding.loadingBar.visibility = View.GONE
        startNewFragment(NamiHostFragment.newInstance(namiHostConfigurationParams), true)
    }
}
