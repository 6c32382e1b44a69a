/*
 * Shows a confirmation screen about the home fence. It displays a message built from the phone's
 * name and the fence centre supplied at creation, and an OK button that just closes the screen.
 * All input comes from the arguments bundle that newInstance fills. Nothing is sent or saved here.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.compose.component.Button
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Asks the user to check the home fence, whose location the server finds imprecise: it shows the
 * fence's centre for this phone, and OK returns.
 */
class ConfirmHomeFenceFragment : AlarmFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws if the fragment has no arguments, so it must be created through newInstance.
        val args = requireArguments()
        return requireContext().getAlarmThemedComposeView {
            Column(Modifier.padding(16.dp)) {
                // A null device name, which newInstance accepts, shows as an empty string. A
                // missing latitude or longitude would read as 0.0.
                Text(
                    text = stringResource(
                        R.string.location_confirm_home_fence_message,
                        args.getString(DEVICE_NAME).orEmpty(),
                        args.getDouble(LATITUDE),
                        args.getDouble(LONGITUDE),
                    ),
                    style = AlarmTextStyles.body,
                )
                // OK only closes the screen. No answer is passed back to the caller.
                Button.Branded(text = stringResource(R.string.dialog_ok), onClick = { finishFragment() }, modifier = Modifier.padding(top = 16.dp))
            }
        }
    }

    override fun hasTitle() = true

    override fun getTitleResource() = R.string.location_confirm_home_fence

    override fun showBackArrow() = true

    companion object {
        private const val CHANGE_FROM_STAY = "CHANGE_FROM_STAY"
        private const val DEVICE_ID = "DEVICE_ID"
        private const val LATITUDE = "LATITUDE"
        private const val LONGITUDE = "LONGITUDE"
        private const val DEVICE_NAME = "DEVICE_NAME"

        /**
         * The values go into the arguments bundle rather than into fields, so they survive the
         * system recreating the fragment.
         */
        fun newInstance(changeFromStay: Boolean, deviceId: Long, latitude: Double, longitude: Double, deviceName: String?) =
            ConfirmHomeFenceFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(CHANGE_FROM_STAY, changeFromStay)
                    putLong(DEVICE_ID, deviceId)
                    putDouble(LATITUDE, latitude)
                    putDouble(LONGITUDE, longitude)
                    putString(DEVICE_NAME, deviceName)
                }
            }
    }
}
