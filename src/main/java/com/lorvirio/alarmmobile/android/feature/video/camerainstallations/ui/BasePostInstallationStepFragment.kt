/*
 * Base fragment for the steps after a camera's installation that have a presenter. It adds a Skip
 * item to the options menu and forwards its click to the presenter. It also implements the view's
 * two navigation calls: pushing the next step's fragment, or clearing the installation back stack.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.view.Menu
import android.view.MenuInflater
import androidx.annotation.LayoutRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BasePostInstallationStepPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * A page of the steps after a camera's installation: each step (or its Skip button) opens the next,
 * and the last one returns to where the installation started.
 */
abstract class BasePostInstallationStepFragment<C : AlarmClient, V, P : BasePostInstallationStepPresenter<*, *>>(@LayoutRes layout: Int) :
    AlarmMvpFragment<C, V, P>(layout), BasePostInstallationStepView<P> {

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.camera_installations_add_devices_title

    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.initOptionsMenu(menu, menuInflater)
        // The listener hangs on the menu item's action view. If that view is null, no listener is
        // set and Skip does nothing.
        addStringMenuItem(menu, getString(R.string.post_installation_skip)).actionView?.setOnClickListener { presenter.onSkipButtonClicked() }
    }

    override fun showNextStep(fragment: AlarmFragment) = startNewFragment(fragment, true)

    /**
     * Goes through the parent fragment manager, the same manager the installation pages are pushed
     * onto.
     */
    override fun finishPostInstallation() = CameraInstallationFlowManager.clearInstallationBackstack(parentFragmentManager, true)
}
