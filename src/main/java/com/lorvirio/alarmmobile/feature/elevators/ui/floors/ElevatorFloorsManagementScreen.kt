/*
 * Draws an elevator's floors as a grid of status tiles, then a bordered row of three bulk action
 * buttons, and builds sample floors for a preview. ElevatorFloorsManagementScreen reads
 * FloorsUiState, draws nothing while it is loading, and otherwise picks a portrait or landscape
 * layout from the current configuration. Both layouts render each entry of uiState.elevator.floors
 * with FloorItem, keyed by deviceId, and share ElevatorActionButtons. The icon, color and text of
 * a tile all come from its FloorItemPresentable, so this code only arranges them.
 */
package com.lorvirio.alarmmobile.feature.elevators.ui.floors

import android.content.res.Configuration
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.icon.CommonIcon
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorAccessControlStatusEnum
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable
import com.lorvirio.alarmmobile.feature.elevators.model.FloorItemPresentable
import com.lorvirio.alarmmobile.feature.elevators.R as ElevatorsR

@Composable
fun ElevatorFloorsManagementScreen(uiState: FloorsUiState, modifier: Modifier = Modifier) {
    // The early return emits no composable at all, so the screen stays blank, with no progress
    // indicator, until loading becomes false.
    if(uiState.loading) return

    // Reading LocalConfiguration subscribes this composable to configuration changes, so a
    // rotation recomposes it into the other layout.
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    if (isLandscape) {
        ElevatorFloorsManagementContentLandscape(modifier, uiState)
    } else {
        ElevatorFloorsManagementContentPortrait(modifier, uiState)
    }
}

@Composable
fun ElevatorFloorsManagementContentPortrait(modifier: Modifier = Modifier, uiState: FloorsUiState) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the grid only the height that remains after the spacer and buttons, so
        // the grid scrolls inside that space while the buttons stay visible below it.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Lazy grid keys must be unique, so two floors with the same deviceId would make the
            // grid throw. Keying by deviceId keeps each tile's state tied to its floor when the
            // list changes.
            items(uiState.elevator.floors, key = { it.deviceId }) {
                FloorItem(it)
            }
        }
        Spacer(Modifier.height(24.dp))

        ElevatorActionButtons(Modifier.align(Alignment.CenterHorizontally))
    }
}

@Composable
fun ElevatorFloorsManagementContentLandscape(modifier: Modifier = Modifier, uiState: FloorsUiState) {
    // In landscape everything is one six-column grid, so the spacer and buttons scroll with the
    // floors rather than being pinned below them.
    LazyVerticalGrid(
        columns = GridCells.Fixed(6),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(uiState.elevator.floors, key = { it.deviceId }) {
            FloorItem(it)
        }
        // The span of 6 matches GridCells.Fixed(6) and makes the spacer and the buttons each take
        // a full row. Change both together.
        item(span = { GridItemSpan(6) }) {
            Spacer(Modifier.height(24.dp))
        }
        item(span = { GridItemSpan(6) }) {
            ElevatorActionButtons()
        }
    }
}

/**
 * Zero elevation in every state and a transparent background make the button flat inside the
 * bordered row. The color resource becomes the content color and also tints the icon explicitly.
 */
@Composable
private fun ActionButton(modifier: Modifier = Modifier, @DrawableRes icon: Int, text: String, @ColorRes color: Int) {
    Button(
        onClick = {},
        modifier = modifier,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            focusedElevation = 0.dp
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.transparent),
            contentColor = colorResource(id = color),
        )
    ) {
        // The column aligns children to Start, but the icon overrides this with its own center
        // alignment and the text centers its lines.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            CommonIcon(
                icon = icon,
                tint = colorResource(id = color),
                modifier = Modifier.size(40.dp).align(Alignment.CenterHorizontally)
            )
            Text(
                text = text,
                style = AlarmTextStyles.body,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * A 1dp gray vertical line used as a divider; its height comes from fillMaxHeight within the space
 * its constraints give it.
 */
@Composable
private fun ButtonSpacer(modifier: Modifier = Modifier) {
    Spacer(modifier.fillMaxHeight().width(1.dp).background(colorResource(id = R.color.gray_20)))
}

@Composable
internal fun ElevatorActionButtons(modifier: Modifier = Modifier) {
    ConstraintLayout(modifier = modifier.fillMaxWidth().border(1.dp, colorResource(id = R.color.gray_20), RoundedCornerShape(6.dp))) {
        // Five references, but only the three buttons join the chain; each divider is placed by
        // linking its start to the end of the button before it.
        val (unlockSpacerRef, spaceAfterUnlockRef, buzzAllRef, spaceAfterBuzzRef, lockAllRef) = createRefs()

        // SpreadInside pins the first and last chain members to the parent's edges and spreads the
        // rest between them. With three buttons, unlock sits at the left edge, lock at the right,
        // and buzz sits midway in the space between.
        createHorizontalChain(
            unlockSpacerRef,
            buzzAllRef,
            lockAllRef,
            chainStyle = ChainStyle.SpreadInside
        )

        // Only vertical links are given here; the chain sets the horizontal position.
        ActionButton(
            Modifier.constrainAs(unlockSpacerRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            icon = R.drawable.icn_lock_unlocked,
            text = stringResource(id = ElevatorsR.string.floors_unlock_all),
            color = R.color.adc_accent_green
        )

        // The divider starts exactly at the unlock button's end and copies its top and bottom, so
        // it spans that button's height.
        ButtonSpacer(Modifier.constrainAs(spaceAfterUnlockRef) {
            start.linkTo(unlockSpacerRef.end)
            top.linkTo(unlockSpacerRef.top)
            bottom.linkTo(unlockSpacerRef.bottom)
        })

        // The buzz button links vertically to the divider, which itself copies the unlock button,
        // so all three buttons share one vertical band.
        ActionButton(
            Modifier.constrainAs(buzzAllRef) {
                top.linkTo(spaceAfterUnlockRef.top)
                bottom.linkTo(spaceAfterUnlockRef.bottom)
            },
            icon = ElevatorsR.drawable.icn_buzz_all,
            text = stringResource(id = ElevatorsR.string.floors_buzz_all),
            color = R.color.adc_accent_green
        )

        // Same placement as the first divider, now following the buzz button.
        ButtonSpacer(Modifier.constrainAs(spaceAfterBuzzRef) {
            start.linkTo(buzzAllRef.end)
            top.linkTo(buzzAllRef.top)
            bottom.linkTo(buzzAllRef.bottom)
        })

        ActionButton(
            Modifier.constrainAs(lockAllRef) {
                top.linkTo(buzzAllRef.top)
                bottom.linkTo(buzzAllRef.bottom)
            },
            icon = R.drawable.icn_lock_locked,
            text = stringResource(id = ElevatorsR.string.floors_lock_all),
            color = R.color.adc_accent_red
        )
    }
}

/**
 * Stacks a circled status icon, the floor name and the status text, with both texts centered on
 * the icon.
 */
@Composable
internal fun FloorItem(presentable: FloorItemPresentable) {
    ConstraintLayout(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxHeight()
    ) {
        // Each reference is used by exactly one child below; the texts chain downward from the
        // icon.
        val (statusIconRef, nameRef, statusTextRef) = createRefs()

        Box(
            modifier = Modifier
                .constrainAs(statusIconRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .border(1.dp, color = colorResource(id = ElevatorsR.color.elevator_item_border), shape = CircleShape)
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The same statusColor tints this icon and the status text, so a tile's icon and label
            // always match.
            CommonIcon(presentable.statusIcon, tint = colorResource(id = presentable.statusColor), modifier = Modifier.size(40.dp))
        }

        Text(
            text = presentable.deviceName,
            modifier = Modifier
                .constrainAs(nameRef) {
                    // The name hangs below the circle and is centered on the icon rather than on
                    // the parent, so it stays under the icon.
                    top.linkTo(statusIconRef.bottom)
                    centerHorizontallyTo(statusIconRef)
                }
                .padding(top = 4.dp),
            style = AlarmTextStyles.body,
            textAlign = TextAlign.Center,
            fontWeight = AlarmFontWeight.semiBold,
            color = colorResource(id = R.color.gray_80)
        )
        
        // getString resolves the UiText to a string. Kotlin's uppercase() uses invariant locale
        // rules, so the result does not depend on the device language.
        Text(
            text = getString(presentable.statusText).uppercase(),
            modifier = Modifier.constrainAs(statusTextRef) {
                top.linkTo(nameRef.bottom)
                centerHorizontallyTo(statusIconRef)
            },
            style = AlarmTextStyles.caption2,
            textAlign = TextAlign.Center,
            color = colorResource(id = presentable.statusColor)
        )
    }
}

/**
 * The preview factories fix customerId at 1 and take deviceId from the caller, so each sample
 * floor can get a distinct grid key. This one differs from the sync-locked factory only in its
 * status text.
 */
internal fun floorItemLockedPresentableForPreview(deviceName: String, deviceId: Int) = FloorItemPresentable(
    statusIcon = R.drawable.icn_lock_locked,
    statusColor = R.color.adc_accent_red,
    statusText = UiText.Resource(ElevatorsR.string.elevator_status_manually_locked),
    customerId = 1,
    deviceId = deviceId,
    deviceName = deviceName
)

/**
 * Same icon and red color as the manually locked case, with the plain "locked" text.
 */
internal fun floorItemSyncLockedPresentableForPreview(deviceName: String, deviceId: Int) = FloorItemPresentable(
    statusIcon = R.drawable.icn_lock_locked,
    statusColor = R.color.adc_accent_red,
    statusText = UiText.Resource(ElevatorsR.string.elevator_status_locked),
    customerId = 1,
    deviceId = deviceId,
    deviceName = deviceName
)

/**
 * Green unlocked icon with the manually-unlocked text.
 */
internal fun floorItemUnlockedPresentableForPreview(deviceName: String, deviceId: Int) = FloorItemPresentable(
    statusIcon = R.drawable.icn_lock_unlocked,
    statusColor = R.color.adc_accent_green,
    statusText = UiText.Resource(ElevatorsR.string.elevator_status_manually_unlocked),
    customerId = 1,
    deviceId = deviceId,
    deviceName = deviceName
)

/**
 * Same icon and color as the manually unlocked case; only the status text differs.
 */
internal fun floorItemSyncUnlockedPresentableForPreview(deviceName: String, deviceId: Int) = FloorItemPresentable(
    statusIcon = R.drawable.icn_lock_unlocked,
    statusColor = R.color.adc_accent_green,
    statusText = UiText.Resource(ElevatorsR.string.elevator_status_unlocked),
    customerId = 1,
    deviceId = deviceId,
    deviceName = deviceName
)

/**
 * The unknown state uses a separate icon and the secondary text color instead of red or green.
 */
internal fun floorItemUnknownPresentableForPreview(deviceName: String, deviceId: Int) = FloorItemPresentable(
    statusIcon = R.drawable.icn_lock_unknown_hd,
    statusColor = R.color.text_secondary,
    statusText = UiText.Resource(ElevatorsR.string.elevator_status_unknown),
    customerId = 1,
    deviceId = deviceId,
    deviceName = deviceName
)

// Preview content with sample floors in every state
@Preview
@Composable
private fun ElevatorFloorsManagementScreenPreview() {
    // Eight floors with ids 1 to 8 give unique keys. In portrait they fill rows of 3, 3 and 2; in
    // landscape they fill a row of 6 and a row of 2. The elevator's own deviceId of 3 is not a
    // grid key, so it does not clash with floor 3.
    ElevatorFloorsManagementScreen(
        uiState =
            FloorsUiState(
                elevator =
                    ElevatorItemPresentable(
                        status = ElevatorAccessControlStatusEnum.UNLOCKED,
                        customerId = 1,
                        deviceId = 3,
                        deviceName = "Elevator A",
                        statusIconHd = R.drawable.icn_lock_unlocked,
                        statusColor = R.color.adc_accent_green,
                        statusText = UiText.Resource(ElevatorsR.string.elevator_status_unlocked),
                        floors =
                            listOf(
                                floorItemUnlockedPresentableForPreview("Floor 1", 1),
                                floorItemSyncLockedPresentableForPreview("Floor 2", 2),
                                floorItemSyncLockedPresentableForPreview("Floor 3", 3),
                                floorItemUnknownPresentableForPreview("Floor 4", 4),
                                floorItemLockedPresentableForPreview("Floor 5", 5),
                                floorItemSyncUnlockedPresentableForPreview("Floor 6", 6),
                                floorItemUnknownPresentableForPreview("Floor 7", 7),
                                floorItemSyncUnlockedPresentableForPreview("Floor 8", 8),
                            ),
                    ),
                loading = false,
            ),
    )
}
