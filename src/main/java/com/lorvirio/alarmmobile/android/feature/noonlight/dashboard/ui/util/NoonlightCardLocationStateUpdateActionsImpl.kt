/*
 * Switches each dashboard card state between a normal view and a location-permission error view.
 * Each public method picks one view binding from stateBindings and passes it to one of two private
 * helpers. updateActiveCardView hides the error panel and routes clicks on the card root and
 * header to the presenter. updateErrorCardView fills the error panel from a model, then either
 * routes those clicks or disables them. All states share the one nullable header layout, so the
 * most recent call decides how the header responds to clicks.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util

import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NoonlightCardPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewModel
import com.lorvirio.alarmmobile.commonui.util.disableClick
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCardPermissionErrorViewBinding

/**
 * mainHeaderLayer is shared by every state; when it is null, only the card root's click handling
 * changes.
 */
internal class NoonlightCardLocationStateUpdateActionsImpl(
    private val stateBindings: StateBindings,
    private val mainHeaderLayer: LinearLayout?,
    private val presenter: NoonlightCardPresenter,
) : NoonlightCardLocationStateUpdateActions {

    override fun updateActiveStateViewForLocation() {
        updateActiveCardView(
            permissionErrorView = stateBindings.activeStateViewBinding.permissionErrorView,
            layout = stateBindings.activeStateViewBinding.root
        )
    }

    /**
     * The active, active-session, check-in and location-services pairs all follow one pattern: the
     * "ForLocation" method calls updateActiveCardView and the "NoLocation"/error method calls
     * updateErrorCardView on the same binding.
     */
    override fun updateActiveStateViewForNoLocation(
        model: PermissionErrorViewModel,
        shouldCardBeClickable: Boolean
    ) {
        updateErrorCardView(
            permissionErrorView = stateBindings.activeStateViewBinding.permissionErrorView,
            layout = stateBindings.activeStateViewBinding.root,
            permissionErrorViewModel = model,
            shouldCardBeClickable = shouldCardBeClickable
        )
    }

    override fun updateActiveSessionViewForLocation() {
        updateActiveCardView(
            permissionErrorView = stateBindings.activeSessionViewBinding.permissionErrorView,
            layout = stateBindings.activeSessionViewBinding.root
        )
    }

    override fun updateActiveSessionViewForNoLocation(
        model: PermissionErrorViewModel,
        shouldCardBeClickable: Boolean
    ) {
        updateErrorCardView(
            permissionErrorView = stateBindings.activeSessionViewBinding.permissionErrorView,
            layout = stateBindings.activeSessionViewBinding.root,
            permissionErrorViewModel = model,
            shouldCardBeClickable = shouldCardBeClickable
        )
    }

    override fun updateActiveCheckInViewForLocation() {
        updateActiveCardView(
            permissionErrorView = stateBindings.activeCheckInViewBinding.permissionErrorView,
            layout = stateBindings.activeCheckInViewBinding.root
        )
    }

    override fun updateActiveCheckInViewForNoLocation(
        model: PermissionErrorViewModel,
        shouldCardBeClickable: Boolean
    ) {
        updateErrorCardView(
            permissionErrorView = stateBindings.activeCheckInViewBinding.permissionErrorView,
            layout = stateBindings.activeCheckInViewBinding.root,
            permissionErrorViewModel = model,
            shouldCardBeClickable = shouldCardBeClickable
        )
    }

    /**
     * The not-in-supported-country state only hides its error panel here and never touches click
     * listeners, so the card and header keep whatever handling an earlier call left on them.
     */
    override fun updateNotUSStateViewForLocation() {
        stateBindings.notInSupportedCountryStateViewBinding.permissionErrorView.root.visibility = View.GONE
    }

    override fun updateNotUSStateViewForNoLocation(
        model: PermissionErrorViewModel,
        shouldCardBeClickable: Boolean
    ) {
        // shouldCardBeClickable is ignored for this state, so clickability is not changed when its
        // error is shown.
        stateBindings.notInSupportedCountryStateViewBinding.permissionErrorView.update(
            presenter,
            model
        )
    }

    override fun updateLocationServicesStateView() {
        updateActiveCardView(
            permissionErrorView = stateBindings.locationServicesViewBinding.permissionErrorView,
            layout = stateBindings.locationServicesViewBinding.root
        )
    }

    override fun updateLocationServicesStateErrorView(
        model: PermissionErrorViewModel,
        shouldCardBeClickable: Boolean
    ) {
        updateErrorCardView(
            permissionErrorView = stateBindings.locationServicesViewBinding.permissionErrorView,
            layout = stateBindings.locationServicesViewBinding.root,
            permissionErrorViewModel = model,
            shouldCardBeClickable = shouldCardBeClickable
        )
    }

    private fun updateActiveCardView(
        permissionErrorView: SafetyButtonCardPermissionErrorViewBinding,
        layout: ConstraintLayout
    ) {
        permissionErrorView.root.visibility = View.GONE

        // Hides the error and restores click handling on the card and its header
        layout.setOnClickListener { presenter.onCardRootClicked() }
        // With a null header, only the root listener is set.
        mainHeaderLayer?.setOnClickListener { presenter.onCardHeaderClicked() }
    }

    private fun updateErrorCardView(
        permissionErrorView: SafetyButtonCardPermissionErrorViewBinding,
        layout: ConstraintLayout,
        permissionErrorViewModel: PermissionErrorViewModel,
        shouldCardBeClickable: Boolean
    ) {
        // The error panel is filled from the model whichever branch follows; only the click wiring
        // depends on shouldCardBeClickable.
        permissionErrorView.update(presenter, permissionErrorViewModel)
        // For example, passing true leaves the error panel visible while root and header clicks
        // still reach the presenter, the same wiring updateActiveCardView sets; passing false
        // turns off clicks on both.
        if (shouldCardBeClickable) {
            layout.setOnClickListener { presenter.onCardRootClicked() }
            mainHeaderLayer?.setOnClickListener { presenter.onCardHeaderClicked() }
        } else {
            // Clicks on the card and its header are disabled while the error is shown
            layout.disableClick()
            mainHeaderLayer?.disableClick()
        }
    }
}
