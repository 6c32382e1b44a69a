/*
 * Renders a DeviceOfflinePopupActionSheetModel as Compose content inside a recycler item.
 * bindViewHolder maps the model onto a BleInstallationStepUiModel and shows it with
 * BleContentContainer, placed in a top-aligned column. The two comparison methods let the list
 * diff tell an updated item from a replaced one.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.actionsheet.adapter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.BleInstallationStepUiModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.view.BleContentContainer
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.actionsheet.DeviceOfflinePopupActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ComposeContentAdapterDelegate
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.ComposeContentViewHolder
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme

class DeviceOfflinePopupActionSheetAdapterDelegate :
    ComposeContentAdapterDelegate<DeviceOfflinePopupActionSheetModel, ComposeContentViewHolder>(
        DeviceOfflinePopupActionSheetModel::class.java
    ) {
    override fun bindViewHolder(
        model: DeviceOfflinePopupActionSheetModel,
        viewHolder: ComposeContentViewHolder
    ) {
        // Sets the Compose content on the holder's root view within the app theme, replacing
        // whatever an earlier bind set there.
        viewHolder.binding.root.setContentAndTheme {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The icon color is resolved from its resource id to a color int here, using the
                // item view's context, because the model stores only the id.
                BleContentContainer(
                    uiModel = BleInstallationStepUiModel(
                        iconResource = model.iconResId,
                        iconColor = ContextCompat.getColor(viewHolder.itemView.context, model.iconColorId),
                        title = model.titleResId,
                        primaryDescription = model.bodyResId
                    )
                )
                // Adds a fixed 80dp of blank space below the content inside the column.
                Spacer(modifier = Modifier.height(80.dp))
            }
        }
    }

    /**
     * Data-class equality compares all four resource ids, so models with the same ids count as
     * unchanged.
     */
    override fun areContentsTheSame(
        oldItem: DeviceOfflinePopupActionSheetModel,
        newItem: DeviceOfflinePopupActionSheetModel
    ): Boolean = oldItem == newItem

    /**
     * Compares by identity, so two separately built models with equal ids still count as different
     * items.
     */
    override fun areItemsTheSame(
        oldItem: DeviceOfflinePopupActionSheetModel,
        newItem: DeviceOfflinePopupActionSheetModel
    ): Boolean = oldItem === newItem
}
