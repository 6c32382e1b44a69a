/*
 * Shows the first step of adding a device: a next button, a fixed title, the system name and an
 * optional partner logo, all filled in by the presenter through the view interface. Every user
 * action (next button, toolbar cancel, hardware back) is forwarded to the presenter, which answers
 * by calling navigateToNamiLandingFragment or goBackToMenu, so this class makes no navigation
 * choice of its own. The toolbar cancel button is set with false in onViewCreated and with true in
 * onStart, and each call goes through the override that attaches the close listener. The screen is
 * locked to portrait and hides bottom navigation.
 */
package com.lorvirio.alarmmobile.android.feature.nami.ui.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NamiLetsGetStartedFragmentBinding
import com.lorvirio.alarmmobile.android.feature.nami.client.NamiSdkFlowClient
import com.lorvirio.alarmmobile.android.feature.nami.presenter.NamiLetsGetStartedPresenter
import com.lorvirio.alarmmobile.android.feature.nami.presenter.NamiLetsGetStartedPresenterImpl
import com.lorvirio.alarmmobile.android.feature.nami.view.NamiLetsGetStartedView
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

internal class NamiLetsGetStartedFragment : AlarmMvpFragment<NamiSdkFlowClient, NamiLetsGetStartedView, NamiLetsGetStartedPresenter>(R.layout.nami_lets_get_started_fragment),
    NamiLetsGetStartedView {

    private val namiLetsGetStartedFragmentBinding: NamiLetsGetStartedFragmentBinding by viewBinding(
        NamiLetsGetStartedFragmentBinding::bind)

    override fun createPresenter(): NamiLetsGetStartedPresenterImpl {
        return NamiLetsGetStartedPresenterImpl(alarmApplication)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called with false here and with true in onStart; both calls pass through the override
        // below.
        showToolBarCancelButtonWithTitle(false)

        // The click only notifies the presenter; navigation happens when the presenter calls back
        // into this view.
        namiLetsGetStartedFragmentBinding.nextButton.setOnClickListener {
            presenter.onNextButtonClicked()
        }
    }

    override fun onStart() {
        super.onStart()

        showToolBarCancelButtonWithTitle(true)
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.nami_add_device
    }

    override fun locksToPortrait(): Boolean {
        return true
    }

    override fun showBottomNavigationView(): Boolean {
        return false
    }

    override fun navigateToNamiLandingFragment() {
        // Always opens the landing screen with shouldLaunchSettings set to false.
        startNewFragment(NamiLandingFragment.newInstance(false), true)
    }

    override fun goBackToMenu() {
        alarmActivity.clearBackStack(false)
    }

    override fun showToolBarCancelButtonWithTitle(show: Boolean) {
        super.showToolBarCancelButtonWithTitle(show)
        // toolBarCancelButton is nullable; when it is null no listener is attached. The listener
        // is set again on every call.
        toolBarCancelButton?.setOnClickListener {
            presenter.onCloseButtonClicked()
        }
    }

    override fun updatePartnerBrandLogo(logoBytes: ByteArray?) {
        // The logo is shown only in light theme and only when bytes are present; otherwise the
        // logo and add icon keep their layout visibility.
        if (!DarkThemeUtils.isDarkThemeActive(resources) && logoBytes != null) {
            namiLetsGetStartedFragmentBinding.run {
                // Decodes the whole array, from offset 0 for logoBytes.size bytes.
                namiPartnerBrandLogo.setImageBitmap(BitmapFactory.decodeByteArray(
                    logoBytes,
                    0,
                    logoBytes.size,
                ))
                namiPartnerBrandLogo.visibility = View.VISIBLE
                // The add icon is revealed together with the logo.
                addIcon.visibility = View.VISIBLE
            }
        }
    }

    override fun updateSystemName(systemName: String) {
        namiLetsGetStartedFragmentBinding.systemName.text = systemName
    }

    override fun handleBackButton(): Boolean {
        // Back press uses the same close path as the toolbar cancel button, and the method returns
        // true in every case.
        presenter.onCloseButtonClicked()
        return true
    }
}
