package com.lorvirio.alarmmobile.feature.elevators.ui.floors

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.feature.elevators.R as ElevatorsR
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorAccessControlStatusEnum
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable

/**
 * None of these lambdas captures anything, so one instance serves every call site and
 * recomposition instead of being rebuilt each time.
 */
object `ComposableSingletons$ElevatorFloorsManagementScreenKt` {
    // Preview content with sample floors in every state
    @Suppress("ktlint:standard:function-naming")
    private val `lambda$1524231302`: @Composable () -> Unit =
        {
            ElevatorFloorsManagementScreen(
                uiState =
                    FloorsUiState(
                        elevatorItem =
                            ElevatorItemPresentable(
                                status = ElevatorAccessControlStatusEnum.UNLOCKED,
                                deviceId = 1,
                                deviceNum = 3,
                                deviceName = "Elevator A",
                                statusIconHd = R.drawable.icn_lock_unlocked,
                                statusColor = R.color.adc_accent_green,
                                statusText = UiText.Resource(ElevatorsR.string.elevator_status_unlocked),
                                floorItems =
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
                        isEnabledElevatorsRegularOpeningMode = false,
                    ),
            )
        }

    /**
     * Fixed 24 dp gap placed as its own grid item; the LazyGridItemScope receiver lets it be
     * passed straight as item content.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$901773318`: @Composable LazyGridItemScope.() -> Unit =
        {
            Spacer(modifier = Modifier.height(24.dp))
        }

    /**
     * The buttons are called with no arguments, so this item's content never depends on the grid's
     * data or the floors state.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$-1909803089`: @Composable LazyGridItemScope.() -> Unit =
        {
            ElevatorActionButtons()
        }
}
