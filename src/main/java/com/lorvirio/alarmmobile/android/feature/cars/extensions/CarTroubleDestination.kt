/*
 * Maps each trouble destination to the fragment that shows it. The when expression covers the
 * three cases exhaustively. A single document issue opens the settings framework screen for car
 * settings, passing localized save success and failure messages and the document's id. The issues
 * list opens the conditions screen, and an issue with error codes opens the details screen for
 * that issue.
 */
package com.lorvirio.alarmmobile.android.feature.cars.extensions

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarTroubleDetailsFragment
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarTroubleDestination
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.fragment.CarTroubleConditionsFragment
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

fun CarTroubleDestination.createFragment(context: Context): AlarmFragment = when (this) {
    is CarTroubleDestination.SingleDocumentIssue -> {
        // The arguments are positional and follow the parameter order of
        // SettingsFrameworkFragment.newInstance. Only the document id differs from one issue to
        // the next.
        SettingsFrameworkFragment.newInstance(
            "1:0",
            "",
            SettingsListRequestTypeEnum.GET_CAR_SETTINGS_V2,
            true,
            false,
            context.getString(R.string.car_settings_save_success),
            context.getString(R.string.car_settings_save_fail),
            true,
            false,
            false,
            documentIssueItem.documentId,
            null
        )
    }

    // Matched by value rather than by type with is, unlike the other two cases.
    CarTroubleDestination.IssuesList -> {
        CarTroubleConditionsFragment.newInstance()
    }

    is CarTroubleDestination.CarIssueWithErrorCodes -> {
        CarTroubleDetailsFragment.newInstance(carIssueItem)
    }
}
