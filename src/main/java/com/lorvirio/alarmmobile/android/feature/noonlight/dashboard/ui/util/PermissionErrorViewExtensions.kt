/*
 * Fills a card's permission error view for one PermissionErrorViewModel. The message and the
 * button's action both come from the model, and the view is made visible.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util

import android.view.View
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NoonlightCardPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewModel
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCardPermissionErrorViewBinding

/**
 * Shows what [model] says the phone does not allow; the button asks [presenter] to fix it.
 */
internal fun SafetyButtonCardPermissionErrorViewBinding.update(presenter: NoonlightCardPresenter, model: PermissionErrorViewModel) {
    // All three location cases share one message. Activity recognition and the two notification
    // cases each get their own.
    permissionErrorText.setText(
        when (model) {
            PermissionErrorViewModel.LocationErrorActiveState,
            PermissionErrorViewModel.LocationErrorActiveSession,
            PermissionErrorViewModel.LocationServicesLocationAccessErrorState -> R.string.safety_button_card_location_error
            PermissionErrorViewModel.LocationServicesActivityAccessErrorState -> R.string.safety_button_card_activity_error
            PermissionErrorViewModel.NotificationsErrorActiveState,
            PermissionErrorViewModel.NotificationsErrorActiveSession -> R.string.safety_button_card_notifications_error
        }
    )
    // The listener is replaced on every update, so a click always carries the model from the
    // latest update.
    permissionErrorButton.setOnClickListener { presenter.onPermissionErrorClicked(model) }
    // This only ever makes the view visible; it never hides it.
    root.visibility = View.VISIBLE
}
