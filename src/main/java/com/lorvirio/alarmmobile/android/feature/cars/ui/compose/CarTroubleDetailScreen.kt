/*
 * Renders a scrollable list of car trouble entries, each with its error code, a formatted date and
 * time, optional details, a tappable link text and a divider. The public screen places items in a
 * LazyColumn and passes each item's index and the shared time zone to the private item composable.
 * Each item's click lambda captures that item's error code, so the caller learns which entry was
 * tapped. Accessibility semantics describe the list as a one-column collection with one row per
 * item, and each item reports its own row position.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarTroubleDetailUiModel
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTroubleDetailDateAndTimeFormattedUseCase
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

import java.util.TimeZone

import kotlinx.collections.immutable.ImmutableList

/**
 * Holds no state of its own; the caller supplies the items, the time zone used for every date, and
 * the click handler.
 */
@Composable
fun CarTroubleDetailScreen(
    troubleDetailItems: ImmutableList<CarTroubleDetailUiModel>,
    onLearnMoreClick: (errorCode: String) -> Unit,
    timeZone: TimeZone,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .semantics {
                // rowCount is taken from the same list that itemsIndexed emits below, so a list of
                // 3 items is announced as 3 rows; the two must stay in step.
                collectionInfo = CollectionInfo(
                    rowCount = troubleDetailItems.size,
                    columnCount = 1,
                )
            },
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
    ) {
        // The zero-based index from itemsIndexed becomes the item's rowIndex. No keys are given,
        // so items are tracked by position.
        itemsIndexed(troubleDetailItems) { index, item ->
            CarTroubleDetailItem(
                model = item,
                onLearnMoreClick = { onLearnMoreClick(item.errorCode) },
                index = index, timeZone = timeZone,
            )
        }
    }
}

@Composable
private fun CarTroubleDetailItem(
    model: CarTroubleDetailUiModel, onLearnMoreClick: () -> Unit, index: Int,
    timeZone: TimeZone,
) {
    // mergeDescendants lets a screen reader read the whole entry as one node. Padding comes after
    // semantics, so the merged node also covers the padded area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                // columnIndex 0 with span 1 matches the single column declared on the list; for
                // example, the third item gets rowIndex 2.
                collectionItemInfo = CollectionItemInfo(
                    rowIndex = index,
                    rowSpan = 1,
                    columnIndex = 0,
                    columnSpan = 1,
                )
            }
            .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the code all the width the date does not need, so the date keeps its
            // natural width at the row's end.
            Text(
                text = stringResource(R.string.cars_error_code, model.errorCode),
                modifier = Modifier.weight(weight = 1f),
                style = AlarmTextStyles.body.copy(
                    fontWeight = AlarmFontWeight.bold,
                ),
            )
            // Formats errorDate in the time zone passed down from the screen, using the current
            // Context.
            Text(
                text = GetCarTroubleDetailDateAndTimeFormattedUseCase().invoke(
                    context = LocalContext.current,
                    date = model.errorDate,
                    timeZone = timeZone,
                ),
                color = colorResource(id = R.color.soft_gray),
                style = AlarmTextStyles.body2,
            )
        }
        // Empty details are skipped entirely, so they leave no blank gap with its bottom padding.
        if (model.errorDetails.isNotEmpty()) {
            Text(
                text = model.errorDetails,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp),
                style = AlarmTextStyles.body2,
            )
        }
        // padding is applied before clickable, so the bottom padding lies outside the tappable
        // area.
        Text(
            text = stringResource(R.string.car_error_code_learn_more),
            modifier = Modifier
                .padding(bottom = 10.dp)
                .clickable(
                    onClick = onLearnMoreClick,
                ),
            color = colorResource(id = R.color.light_blue),
            style = AlarmTextStyles.body2.copy(
                fontWeight = AlarmFontWeight.bold,
            ),
        )
        // The divider color comes from the commonui module's resources, not this module's R.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = com.lorvirio.alarmmobile.commonui.R.color.card_divider_color),
            thickness = 0.25.dp,
        )
    }
}
