/*
 * Holds the string ids and PendingIntent request codes that the widget's states draw on, grouped
 * into titles, descriptions and tap targets. SafetyButtonWidgetProvider builds it with all
 * defaults on every update. The two codes must differ: Android matches PendingIntents by intent
 * and request code, not by extras, so two taps sharing a code under FLAG_UPDATE_CURRENT would
 * share one intent and its latest extras.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.model

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R

/**
 * The widget's texts by state, and the request codes of what a tap opens.
 */
data class SafetyButtonWidgetUiModel(
    val titleResModel: TitleResModel = TitleResModel(),
    val descriptionResModel: DescriptionResModel = DescriptionResModel(),
    val pendingIntentModel: PendingIntentModel = PendingIntentModel()
) {
    /**
     * The defaults are the app's own widget strings; passing other ids changes only the text
     * shown, not which state is chosen.
     */
    data class TitleResModel(
        @StringRes val userLoggedOutDescription: Int = R.string.safety_button_widget_logged_out,
        @StringRes val setupNotCompletedDescription: Int = R.string.safety_button_widget_setup_not_completed
    )

    data class DescriptionResModel(
        @StringRes val noServicePlanDescription: Int = R.string.safety_button_widget_no_service_plan,
        @StringRes val useThisDeviceDescription: Int = R.string.safety_button_widget_use_this_device,
        @StringRes val manageSubscriptionDescription: Int = R.string.safety_button_widget_manage_subscription,
        @StringRes val notInSupportedCountryDescription: Int = R.string.safety_button_widget_not_in_supported_country,
        @StringRes val pendingIntentDescription: Int = R.string.safety_button_widget_pending_alarm,
        @StringRes val locationNotAvailableIntentDescription: Int = R.string.safety_button_widget_location_not_available
    )

    /** Request codes of the widget's two taps: open the dashboard, or open the alarm flow. */
    data class PendingIntentModel(
        val dashboardRequestCode: Int = 0,
        val alarmFlowRequestCode: Int = 1
    )
}
