/*
 * Builds a rounded, bordered AI search row with a leading icon, a multi-line text field that
 * requests focus when it first appears, and a send button. The public AiSearchInputBar lays out
 * the row and passes the caller's text and callbacks down to a private text field. That field
 * keeps its own TextFieldValue, caps input length and reports edits through onTextChange; the
 * caller is expected to pass the new text back in as text. Sending from either the button or the
 * keyboard calls onSendClick and then clears focus. A hint composable draws the placeholder behind
 * the field while the caller's text is empty.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorvirio.alarmmobile.common.aisearch.R as AiSearchR
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme
import com.lorvirio.alarmmobile.commonui.compose.util.isLandscapePhone

@Composable
fun AiSearchInputBar(
    placeholderText: String,
    onTextChange: (String) -> Unit,
    onSendClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    textColor: Color = colorResource(R.color.gray_80),
    cursorColor: Color = AlarmTheme.brandingColor.accent,
    iconColor: Color = colorResource(R.color.gray_60),
    borderColor: Color = colorResource(R.color.gray_40)
) {
    val shape = RoundedCornerShape(28.dp)
    val focusManager = LocalFocusManager.current
    // Landscape phones get a 40dp minimum height with 8dp padding, and every other layout gets
    // 56dp with 16dp, so the bar takes less vertical room when the screen is short.
    val (boxHeight, padding) = if (isLandscapePhone()) 40.dp to 8.dp else 56.dp to 16.dp

    Row(
        modifier = modifier
            .heightIn(min = boxHeight)
            .clip(shape)
            .border(BorderStroke(1.dp, borderColor), shape)
            .background(colorResource(R.color.background_surface))
            .padding(padding),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        AiSearchIcon()

        AiSearchInputBarTextField(
            text = text,
            placeholderText = placeholderText,
            onTextChange = onTextChange,
            onSendClick = onSendClick,
            enabled = enabled,
            textColor = textColor,
            cursorColor = cursorColor,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            focusManager = focusManager
        )
        // Visibility depends on the caller's text parameter, not on what the field holds
        // internally, so the button only appears after the caller passes the edited text back in.
        if (!text.isNullOrEmpty()) {
            // Focus is cleared after sending, the same as the keyboard Send action below, so the
            // field loses focus whichever way the user sends.
            IconButton(
                onClick = {
                    onSendClick()
                    focusManager.clearFocus()
                },
                modifier = Modifier.size(24.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icn_send_message),
                    contentDescription = stringResource(AiSearchR.string.ai_search_send_message),
                    modifier = Modifier.size(24.dp),
                    tint = iconColor
                )
            }
        }
    }
}

@Composable
private fun AiSearchInputBarTextField(
    text: String?,
    placeholderText: String,
    onTextChange: (String) -> Unit,
    onSendClick: () -> Unit,
    enabled: Boolean,
    textColor: Color,
    cursorColor: Color,
    focusManager: FocusManager,
    modifier: Modifier = Modifier,
    maxLength: Int = 200
) {
    // Set by onFocusChanged and used only to fade the placeholder colour in the hint.
    var isFocused by remember { mutableStateOf(false) }

    // Seeded from text only on first composition; later changes to text reach the field through
    // the LaunchedEffect keyed on currentText.
    var textValue by remember { mutableStateOf(TextFieldValue(text ?: "")) }
    val currentText by rememberUpdatedState(text)

    val focusRequester = remember { FocusRequester() }

    // The Unit key makes this run once, when the field enters composition, so focus is requested
    // on first display and not on every recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    val keyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.Sentences,
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Send
    )
    val keyboardActions = KeyboardActions(
        onSend = {
            onSendClick()
            focusManager.clearFocus()
        }
    )

    val textStyle = AlarmTextStyles.callout.copy(
        color = textColor,
        fontWeight = AlarmFontWeight.regular,
        lineHeight = 21.sp
    )
    // Because singleLine is false, the field wraps and grows up to 6 lines in normal layouts but
    // stays at 1 line on landscape phones.
    val maxLines = if (isLandscapePhone()) 1 else 6
    // The equality check stops the caller's echo of a just-typed value from moving the cursor. A
    // real external change replaces the value and puts the cursor at the end, e.g. "cat" gives
    // TextRange(3).
    LaunchedEffect(currentText) {
        if (textValue.text != currentText) {
            textValue = TextFieldValue(currentText ?: "", TextRange(currentText?.length ?: 0))
        }
    }

    // Add a state to track whether we should select all text
    var shouldSelectAll by remember { mutableStateOf(true) }
    // The flag turns false after the first run, so this effect leaves composition and will not
    // select all text again when text later changes.
    if (shouldSelectAll) {
        LaunchedEffect(text) {
            // Select all text when the component is first displayed
            if (!text.isNullOrEmpty()) {
                // Selects the whole starting text, e.g. "hello" gives TextRange(0, 5), so the
                // first keystroke replaces it.
                textValue = TextFieldValue(
                    text = text, selection = TextRange(0, text.length)
                )
            }
            // Only do this on first display, not on every recomposition
            shouldSelectAll = false
        }
    }

    BasicTextField(
        value = textValue,
        onValueChange = { newValue ->
            if (enabled) {
                // Input longer than maxLength is cut, not rejected: pasting 250 characters keeps
                // the first 200 with the default.
                val newText = newValue.text.take(maxLength)
                textValue = newValue.copy(text = newText)
                // Comparing with the caller's latest text skips the callback when only the cursor
                // or selection moved, or when the text was cut back to a value the caller already
                // has.
                if (textValue.text != currentText) {
                    onTextChange(textValue.text)
                }
            }
        },
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { isFocused = it.isFocused },
        enabled = enabled,
        readOnly = !enabled,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = false,
        maxLines = maxLines,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            AiSearchInputBarHint(
                text = text,
                placeholderText = placeholderText,
                color = cursorColor,
                isFocused = isFocused,
                innerTextField = innerTextField
            )
        },
    )
}

@Composable
private fun AiSearchInputBarHint(
    text: String?,
    placeholderText: String,
    color: Color,
    isFocused: Boolean,
    innerTextField: @Composable() (() -> Unit)
) {
    // The placeholder uses the cursor colour, shown at half opacity while the field has focus and
    // fully opaque otherwise.
    val hintColor = if (isFocused) color.copy(alpha = 0.5f) else color
    Box(contentAlignment = Alignment.CenterStart) {
        // Like the send button, this checks the caller's text, so the placeholder stays visible
        // until the caller passes typed text back in.
        if (text.isNullOrEmpty()) {
            Text(
                text = placeholderText,
                color = hintColor,
                fontWeight = AlarmFontWeight.regular,
                lineHeight = 21.sp,
                style = AlarmTextStyles.callout,
            )
        }
        // Drawn after the placeholder inside the same Box, so the editable text sits on top of it.
        innerTextField()
    }
}
