/*
 * Holds the two Compose inline alerts on the alarm mode settings screen: one leads to location
 * services and one warns that the home fence was geocoded with low accuracy. Each alert passes its
 * click straight to the callback the fragment supplies.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.compose.component.InlineAlert

@Composable
internal fun LocationServiceInlineAlert(
    hasPermission: Boolean = true,
    onClick: () -> Unit,
) {
    // shouldHide takes the permission flag, so the alert shows only when hasPermission is false; a
    // caller that leaves the default gets a hidden alert.
    InlineAlert.Actionable(
        actionButtonText = stringResource(R.string.location_services),
        onActionClicked = onClick,
        shouldHide = hasPermission,
        inlineAlertDescription = stringResource(R.string.alarm_mode_location_services_label),
        iconGlyph = GlyphConstants.INFO
    )
}

@Composable
fun LocationGeoFencingIssueAlert(
    commercialUnit: Boolean,
    onGeoLocationIssueClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // commercialUnit false picks the home description and true picks the business one. The title,
    // button and orange warning icon stay the same.
    InlineAlert.Actionable(
        modifier = modifier,
        actionButtonText = stringResource(R.string.location_geo_coding_issue_button),
        onActionClicked = onGeoLocationIssueClicked,
        inlineAlertTitle = stringResource(R.string.alarm_mode_geo_coding_issue_title),
        inlineAlertDescription = stringResource(
            if (!commercialUnit) R.string.alarm_mode_geo_coding_issue_home_description else R.string.alarm_mode_geo_coding_issue_business_description
        ),
        iconGlyph = GlyphConstants.WARNING,
        iconTint = colorResource(id = R.color.adc_accent_orange)
    )
}
