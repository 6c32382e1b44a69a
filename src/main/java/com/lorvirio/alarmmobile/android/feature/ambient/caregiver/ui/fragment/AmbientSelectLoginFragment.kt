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
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetEligibleFamilyCircleParticipantLoginsResponse
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Picks an existing login of the system to add to the family circle. The screen's own form is not
 * in the tree, so this plain form lists the eligible logins the application holds, by name and
 * e-mail.
 */
class AmbientSelectLoginFragment : AlarmFragment() {

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    override fun getTitleString(): String = getString(R.string.ambient_existing_login)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val logins = alarmApplication.getCachedResponse(GetEligibleFamilyCircleParticipantLoginsResponse::class.java)
            ?.eligibleFamilyCircleParticipantLoginItems.orEmpty()
        return requireContext().getAlarmThemedComposeView {
            Column(Modifier.padding(16.dp)) {
                logins.forEach {
                    Text(text = it.loginName.orEmpty(), style = AlarmTextStyles.body)
                    Text(text = it.loginEmail.orEmpty(), style = AlarmTextStyles.body2)
                }
            }
        }
    }
}
