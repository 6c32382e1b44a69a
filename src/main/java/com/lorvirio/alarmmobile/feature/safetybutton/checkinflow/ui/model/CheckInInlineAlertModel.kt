/*
 * Defines the inline result banner shown after a check-in action as one sealed set of states. Each
 * subtype fixes the base constructor's display values, so callers pick a state and read
 * showResult, title, description, icon and iconColor from the base class without branching. Only
 * NoInlineAlert leaves showResult false and every text and icon null.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.feature.safetybutton.R.string
import java.util.Date

/**
 * The defaults describe the hidden state, and iconColor stays the blue accent unless a subtype
 * passes another color resource.
 */
sealed class CheckInInlineAlertModel(
    val showResult: Boolean = false,
    val title: UiText? = null,
    val description: UiText? = null,
    val icon: Int? = null,
    val iconColor: Int = R.color.adc_accent_blue
) {
    data object NoInlineAlert : CheckInInlineAlertModel()
    /**
     * The date and time are wrapped, not formatted here, so their text comes from toString when
     * the format string is filled. The generated equality compares only date.
     */
    data class CheckInAddedInlineAlert(val date: Date) : CheckInInlineAlertModel(
        showResult = true,
        title = UiText.Resource(string.safety_button_check_in_added),
        description = UiText.ResourceFormat(
            string.safety_button_check_in_requests_date_time,
            DateFormatter(date),
            TimeFormatter(date)
        ),
        icon = R.drawable.icn_circle_check_outline,
    )
    data class CheckInUpdatedInlineAlert(val date: Date) : CheckInInlineAlertModel(
        showResult = true,
        title = UiText.Resource(string.safety_button_check_in_updated),
        description = UiText.ResourceFormat(
            string.safety_button_check_in_requests_date_time,
            DateFormatter(date),
            TimeFormatter(date)
        ),
        icon = R.drawable.icn_edit,
    )
    /**
     * No description is passed, so it stays null and only the title and trash icon describe the
     * deletion.
     */
    data object CheckInDeletedInlineAlert : CheckInInlineAlertModel(
            showResult = true,
            title = UiText.Resource(string.safety_button_check_in_deleted),
            icon = R.drawable.icn_trash,
    )
    /**
     * snoozeDuration goes into the description format as a raw Int, with no unit conversion here.
     */
    data class CheckInSnoozedInlineAlert(val snoozeDuration: Int) : CheckInInlineAlertModel(
        showResult = true,
        title = UiText.Resource(string.safety_button_check_in_snoozed),
        description = UiText.ResourceFormat(
            string.safety_button_check_in_snoozed_description,
            snoozeDuration
        ),
        icon = R.drawable.icn_snooze,
        iconColor = R.color.alert_orange
    )

    data object CheckInDismissedInlineAlert : CheckInInlineAlertModel(
        showResult = true,
        title = UiText.Resource(string.safety_button_check_in_dismissed),
        description = UiText.Resource(string.safety_button_check_in_dismissed_description),
        icon = R.drawable.icn_circle_check_outline,
        iconColor = R.color.adc_accent_green
    )
}
