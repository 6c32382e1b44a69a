/*
 * Draws one installation step screen from a BleInstallationStepUiModel: a scrolling content area
 * with a spinner or tinted icon, a title and one or two descriptions, and below it a stack of up
 * to three optional buttons. BleInstallationStep gives the content all the height the buttons
 * leave, and passes its three click callbacks on to the buttons unchanged. The model alone decides
 * what appears: null text, icon and color fields hide their elements, and showProgressIndicator
 * takes priority over the icon.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.BleInstallationStepUiModel
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.component.Button
import com.lorvirio.alarmmobile.commonui.compose.component.ProgressIndicator
import com.lorvirio.alarmmobile.commonui.compose.modifier.autoMirror
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

/**
 * Click handlers default to no-ops, so a caller can leave out the handler for any button whose
 * text the model leaves null.
 */
@Composable
fun BleInstallationStep(
    uiModel: BleInstallationStepUiModel,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onTertiaryClick: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this box all the height the buttons do not use. The buttons stay at the
        // bottom, and tall content scrolls inside the LazyColumn instead of pushing them off
        // screen.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn {
                // One item holds the whole content column, so the LazyColumn here gives scrolling
                // and no per-row recycling.
                item {
                    BleContentContainer(uiModel)
                }
            }
        }
        BleInstallationStepButtons(
            uiModel,
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
            onTertiaryClick = onTertiaryClick
        )
    }
}

@Composable
fun BleContentContainer(
    uiModel: BleInstallationStepUiModel,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BleInstallationStepDrawableContainer(
            model = uiModel,
            modifier = Modifier.padding(top = 50.dp)
        )
        Text(
            text = stringResource(uiModel.title),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            style = AlarmTextStyles.title1,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(uiModel.primaryDescription),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            style = AlarmTextStyles.body,
            textAlign = TextAlign.Center
        )
        // With no secondaryDescription, neither the text nor its 8dp vertical padding is added.
        if (uiModel.secondaryDescription != null) {
            Text(
                text = stringResource(uiModel.secondaryDescription),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                style = AlarmTextStyles.body,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
private fun BleInstallationStepDrawableContainer(
    model: BleInstallationStepUiModel,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The spinner wins even when an icon is also set. With no spinner, the icon needs both
        // iconResource and iconColor; if either is null, the box stays empty and keeps only its
        // 50dp top padding.
        if (model.showProgressIndicator) {
            BleInstallationStepSpinnerContainer()
        } else if (
            model.iconResource != null &&
            model.iconColor != null
        ) {
            BleInstallationStepGraphicContainer(
                iconResource = model.iconResource,
                color = colorResource(model.iconColor),
                contentDescription = stringResource(model.iconContentDescription ?: R.string.empty_string)
            )
        }
    }
}

@Composable
private fun BleInstallationStepGraphicContainer(
    iconResource: Int,
    color: Color,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    // The 70dp box around a 40dp icon leaves (70 - 40) / 2 = 15dp of the faded circle showing on
    // each side.
    Box(
        modifier = modifier.size(70.dp),
        contentAlignment = Alignment.Center
    ) {
        // Faded circle of the icon color behind the icon
        Canvas(modifier = Modifier.matchParentSize()) {
            // With no radius or center given, drawCircle uses half the smaller side and the canvas
            // center, so the circle fills the 70dp box.
            drawCircle(color = color.copy(alpha = 0.2f))
        }
        Icon(
            painter = painterResource(iconResource),
            contentDescription = contentDescription,
            modifier = Modifier
                .size(40.dp)
                .autoMirror(),
            tint = color
        )
    }
}

@Composable
private fun BleInstallationStepButtons(
    model: BleInstallationStepUiModel,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onTertiaryClick: () -> Unit = {}
) {
    // Buttons stack top to bottom as tertiary, secondary, then the branded primary, so the primary
    // ends up lowest. Each appears only when its text id is non-null. If all three are null, the
    // column is empty and the content box gets the full height.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        model.tertiaryButtonText?.let {
            Button.Default(
                text = stringResource(model.tertiaryButtonText),
                onClick = onTertiaryClick,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
            )
        }

        model.secondaryButtonText?.let {
            Button.Default(
                text = stringResource(model.secondaryButtonText),
                onClick = onSecondaryClick,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
            )
        }

        model.primaryButtonText?.let {
            Button.Branded(
                text = stringResource(model.primaryButtonText),
                onClick = onPrimaryClick,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
            )
        }
    }
}

@Composable
fun BleInstallationStepSpinnerContainer(
    modifier: Modifier = Modifier
) {
    // Sets no size of its own: the spinner's size comes from ProgressIndicator.Circular and the
    // caller's modifier, shown in the centered box that would otherwise hold the icon.
    ProgressIndicator.Circular(modifier = modifier)
}
