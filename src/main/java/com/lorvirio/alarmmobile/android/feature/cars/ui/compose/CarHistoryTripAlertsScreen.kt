/*
 * Shows one car trip's alerts as a scrolling list: a header row with the trip's formatted start
 * date and its day position, then one row per alert with text, a local-time caption and a type
 * icon. All content comes from CarHistoryTripAlertsUiState, and the one TimeZone formats both the
 * header date and every alert time.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarHistoryTripAlertsUiState
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripDateFormattedForTripsListUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTroubleConditionsTimeFormatted
import com.lorvirio.alarmmobile.android.feature.cars.util.getAlertIcon
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

import java.util.Date
import java.util.TimeZone

/**
 * The caller's modifier is applied only to the header Text, not to the LazyColumn.
 */
@Composable
fun CarHistoryTripAlertsScreen(
    uiState: CarHistoryTripAlertsUiState,
    timeZone: TimeZone,
    modifier: Modifier = Modifier
) {
    LazyColumn {
        item {
            // The three format arguments (date string, tripDayIndex, tripDayTotal) are passed in
            // that order, so it must match the placeholders in car_trip_detail_title.
            Text(
                modifier = modifier.padding(16.dp),
                text = stringResource(
                    id = R.string.car_trip_detail_title,
                    GetCarTripDateFormattedForTripsListUseCase(LocalContext.current, uiState.tripStartDate, timeZone),
                    uiState.tripDayIndex,
                    uiState.tripDayTotal,
                ),
                style = AlarmTextStyles.body
            )
        }
        // Rows have no key, so they are identified by position. alert.dateTime goes to Date(long),
        // so it is read as epoch milliseconds. The icon has a null contentDescription, so screen
        // readers rely on the row's text.
        items(uiState.alerts) { alert ->
            ListItem.Default(
                title = alert.description,
                subtitle = alert.details,
                caption = GetCarTroubleConditionsTimeFormatted(
                    context = LocalContext.current,
                    timeUtc = Date(alert.dateTime),
                    timeZone = timeZone
                ),
                startIcon = {
                    Icon(
                        modifier = Modifier.size(dimensionResource(com.lorvirio.alarmmobile.commonui.R.dimen.glyph_size_large)),
                        painter = painterResource(id = getAlertIcon(alertCode = alert.alertTypeId)),
                        contentDescription = null,
                        tint = colorResource(id = com.lorvirio.alarmmobile.commonui.R.color.card_text_color)
                    )
                }
            )
        }
    }
}
