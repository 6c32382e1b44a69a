/*
 * Shows a titled screen for creating a family circle profile. The profile state travels in the
 * fragment arguments set by newInstance, and both the toolbar title and the body text come from
 * that state.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.ProfileStateEnum
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The login details of a family circle profile: a new member's ([ProfileStateEnum.ADD_NEW_USER_PROFILE])
 * or the user's own ([ProfileStateEnum.SETUP_USER_PROFILE]). The screen's form is not in the tree,
 * so this plain form names the profile it was opened for.
 */
class AmbientCareGiverAddLoginInfoFragment : AlarmFragment() {

    /**
     * Read from the arguments on every access. A missing or unreadable value falls back to
     * ADD_NEW_USER_PROFILE. requireArguments throws when the fragment has no arguments at all, so
     * create it through newInstance.
     */
    private val profileState: ProfileStateEnum
        get() = BundleCompat.getSerializable(requireArguments(), ARG_PROFILE_STATE, ProfileStateEnum::class.java)
            ?: ProfileStateEnum.ADD_NEW_USER_PROFILE

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    /**
     * Only SETUP_USER_PROFILE gets family_circle_create_my_profile; every other state, including
     * the fallback, gets ambient_create_new.
     */
    override fun getTitleString(): String = getString(
        if (profileState == ProfileStateEnum.SETUP_USER_PROFILE) R.string.family_circle_create_my_profile else R.string.ambient_create_new
    )

    /**
     * The body is an app-themed Compose view that repeats the title as plain body text.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        requireContext().getAlarmThemedComposeView {
            Column(Modifier.padding(16.dp)) {
                Text(text = getTitleString(), style = AlarmTextStyles.body)
            }
        }

    companion object {
        private const val ARG_PROFILE_STATE = "profileState"

        @JvmStatic
        fun newInstance(profileState: ProfileStateEnum) = AmbientCareGiverAddLoginInfoFragment().apply {
            // Stored as a Serializable under the same key the profileState getter reads back.
            arguments = Bundle().apply { putSerializable(ARG_PROFILE_STATE, profileState) }
        }
    }
}
