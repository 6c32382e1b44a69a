/*
 * Builds a bottom-aligned surface that slides vertically between expanded (offset 0) and collapsed
 * (offset equal to the surface height minus its header height). Layout callbacks write the
 * measured heights into int states, and the slide range is derived from them on each
 * recomposition. Dragging the handle snaps the offset directly. On release, decideShouldExpand
 * picks a state from velocity or position, and handleDragStopped animates to it. With touch
 * exploration on, the handle becomes a click toggle, and a keyed LaunchedEffect re-animates
 * whenever the state or range changes.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import android.content.Context
import android.content.res.Configuration
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.android.R
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Width fractions pick how much of the parent's width the surface fills per orientation, and
 * velocityThreshold is compared against the release velocity in pixels per second.
 */
@Composable
fun DragToExpandCollapsePartiallyLayout(
    collapsedContent: @Composable () -> Unit,
    expandedContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    initiallyExpanded: Boolean = true,
    portraitWidthFraction: Float = 1f,
    landscapeWidthFraction: Float = 0.5f,
    animationDurationMillis: Int = 200,
    velocityThreshold: Float = 300f,
) {
    // Single source of truth for the target position; both the drag and toggle paths write it, and
    // the LaunchedEffect below reacts to it.
    val isExpanded = remember { mutableStateOf(initiallyExpanded) }
    // Both heights stay 0 until the first layout pass, so the slide range starts at 0 and the
    // surface begins fully shown.
    val containerHeightPx = remember { mutableIntStateOf(0) }
    val collapsedHeightPx = remember { mutableIntStateOf(0) }
    val offsetYPx = remember { Animatable(0f) }
    val coroutineScope = rememberCoroutineScope()
    // Worked example: a 600px surface with a 150px header gives a 450px range; the clamp keeps a
    // header measured before the container from producing a negative range.
    val slideRangePx = (containerHeightPx.intValue - collapsedHeightPx.intValue)
        .coerceAtLeast(0)

    val context = LocalContext.current

    // Keyed on range too, so a collapsed surface follows a late or changed measurement, e.g. range
    // going from 0 to 450 moves the offset to 450.
    LaunchedEffect(isExpanded.value, slideRangePx) {
        val target = if (isExpanded.value) 0f else slideRangePx.toFloat()
        // Skips an animation when the offset already matches, e.g. on first composition where both
        // target and offset are 0.
        if (offsetYPx.value != target) {
            offsetYPx.animateTo(
                targetValue = target,
                animationSpec = tween(durationMillis = animationDurationMillis),
            )
        }
    }

    // Defaults give full width in portrait and half width in landscape.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    val parentWidthFraction = if (isLandscape) landscapeWidthFraction else portraitWidthFraction

    Box(
        modifier = modifier
            .fillMaxWidth(parentWidthFraction)
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Anchored to the bottom and pushed down by the animated offset; offset does not change
        // measured size, so onSizeChanged reports the full height regardless of position.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .offset { IntOffset(0, offsetYPx.value.roundToInt()) }
                .background(
                    color = colorResource(com.lorvirio.alarmmobile.commonui.R.color.background_surface),
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                )
                .pointerInput(Unit) {
                    // Marks every drag change on the surface consumed so handlers that honour
                    // consumption ignore drags here; the handle's draggable lives on a child and
                    // sees events first.
                    detectDragGestures(
                        onDragStart = {},
                        onDragEnd = {},
                        onDragCancel = {},
                        onDrag = { change, _ -> change.consume() },
                    )
                }
                .onSizeChanged { containerHeightPx.intValue = it.height },
            contentAlignment = Alignment.TopStart,
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The measured height of this column (handle plus collapsedContent) is what stays
                // in view when collapsed.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onSizeChanged { size -> collapsedHeightPx.intValue = size.height },
                ) {
                    DragHandle(
                        isExpanded = isExpanded.value,
                        onToggle = {
                            toggleExpanded(
                                coroutineScope = coroutineScope,
                                isExpanded = isExpanded,
                                offsetYPx = offsetYPx,
                                slideRangePx = slideRangePx,
                                animationDurationMillis = animationDurationMillis,
                            )
                        },
                        accessibilityEnabledCheck = { isAccessibilityEnabled(context) },
                        onDrag = { dragAmountPx ->
                            coroutineScope.launch {
                                // Positive deltas move down; clamping keeps the offset inside the
                                // range, e.g. 400 + 80 with a 450 range becomes 450.
                                val newTarget = (offsetYPx.value + dragAmountPx)
                                    .coerceIn(0f, slideRangePx.toFloat())
                                // snapTo stops any running animation, so a drag started
                                // mid-animation takes over immediately.
                                offsetYPx.snapTo(newTarget)
                            }
                        },
                        onDragStopped = { velocityPxPerSecond ->
                            handleDragStopped(
                                slideRangePx = slideRangePx,
                                offsetYPx = offsetYPx,
                                velocityThreshold = velocityThreshold,
                                coroutineScope = coroutineScope,
                                isExpanded = isExpanded,
                                animationDurationMillis = animationDurationMillis,
                                velocityPxPerSecond = velocityPxPerSecond,
                            )
                        },
                    )
                    collapsedContent()
                }
                // Lies below the header, so this part is the first to be pushed down when
                // collapsing.
                expandedContent()
            }
        }
    }
}

/**
 * Horizontal drag handle. Dragging it vertically drives the surface offset.
 * When TalkBack is on, the drag gesture is dropped and clicking the handle
 * toggles [isExpanded] instead.
 */
@Composable
private fun DragHandle(
    isExpanded: Boolean,
    onToggle: () -> Unit,
    accessibilityEnabledCheck: () -> Boolean,
    onDrag: (Float) -> Unit,
    onDragStopped: (Float) -> Unit,
) {
    // Deltas are raw pixels along the vertical axis, forwarded unchanged to the caller's offset
    // update.
    val draggableState = rememberDraggableState { delta -> onDrag(delta) }
    // Read once per composition from the system service, not from snapshot state, so a settings
    // change shows up only on a later recomposition.
    val isTalkbackEnabled = accessibilityEnabledCheck()
    // Announces the current state, so it flips whenever isExpanded changes.
    val accessibilityDescription = stringResource(
        id = if (isExpanded) R.string.car_accessibility_trip_details_expanded
        else R.string.car_accessibility_trip_details_collapsed,
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.cars_bar_drag_to_expand_collapse_height))
            .then(
                if (!isTalkbackEnabled) {
                    // The release velocity reaches onDragStopped in pixels per second, negative
                    // when moving up.
                    Modifier.draggable(
                        state = draggableState,
                        orientation = Orientation.Vertical,
                        onDragStopped = { velocity -> onDragStopped(velocity) },
                    )
                } else {
                    // No drag under touch exploration; the click below is the only way to change
                    // state.
                    Modifier
                },
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Passed with a null indication, so taps show no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Column(
            modifier = Modifier
                .width(dimensionResource(R.dimen.cars_bar_drag_to_expand_collapse_width))
                .semantics(mergeDescendants = true) {
                    // mergeDescendants makes the whole handle column one focusable node carrying
                    // this description.
                    contentDescription = accessibilityDescription
                    role = Role.Button
                }
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) {
                    // Outside touch exploration a tap here does nothing; dragging is the only
                    // input.
                    if (isTalkbackEnabled) {
                        onToggle()
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The visible grip bar, 90dp by 6dp with rounded corners.
            Box(
                modifier = Modifier
                    .height(6.dp)
                    .width(90.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(
                        color = colorResource(R.color.car_trip_bar_drag_collapse_expand_land),
                    ),
            )
        }
    }
}

/**
 * Requires both the service to be on and touch exploration active, which is the mode where swipes
 * are taken by the screen reader.
 */
private fun isAccessibilityEnabled(context: Context): Boolean {
    val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    return am.isEnabled && am.isTouchExplorationEnabled
}

/**
 * Uses the slide range captured when the click lambda was composed; the keyed effect also restarts
 * on the state flip, and a newer animateTo cancels the older one.
 */
private fun toggleExpanded(
    coroutineScope: CoroutineScope,
    isExpanded: MutableState<Boolean>,
    offsetYPx: Animatable<Float, AnimationVector1D>,
    slideRangePx: Int,
    animationDurationMillis: Int,
) {
    isExpanded.value = !isExpanded.value
    coroutineScope.launch {
        val target = if (isExpanded.value) 0f else slideRangePx.toFloat()
        offsetYPx.animateTo(
            targetValue = target,
            animationSpec = tween(durationMillis = animationDurationMillis),
        )
    }
}

/**
 * Called once per drag release; the target comes only from decideShouldExpand, not from the
 * previous state.
 */
private fun handleDragStopped(
    slideRangePx: Int,
    offsetYPx: Animatable<Float, AnimationVector1D>,
    velocityThreshold: Float,
    coroutineScope: CoroutineScope,
    isExpanded: MutableState<Boolean>,
    animationDurationMillis: Int,
    velocityPxPerSecond: Float?,
) {
    val shouldExpand = decideShouldExpand(
        slideRangePx = slideRangePx,
        velocityPxPerSecond = velocityPxPerSecond,
        currentOffsetPx = offsetYPx.value,
        velocityThreshold = velocityThreshold,
    )

    // If the decision matches the old state, the keyed effect does not restart, so the launch
    // below is what settles a partial drag back.
    if (shouldExpand != isExpanded.value) {
        isExpanded.value = shouldExpand
    }

    // E.g. a collapse decision with a 450px range animates from wherever the drag ended to 450.
    coroutineScope.launch {
        val target = if (shouldExpand) 0f else slideRangePx.toFloat()
        offsetYPx.animateTo(
            targetValue = target,
            animationSpec = tween(durationMillis = animationDurationMillis),
        )
    }
}

/**
 * Worked example with threshold 300 and range 450: velocity -500 expands even at offset 440;
 * velocity 100 falls to position, where offset 200 (< 225) expands and 300 collapses.
 */
private fun decideShouldExpand(
    slideRangePx: Int,
    velocityPxPerSecond: Float?,
    currentOffsetPx: Float,
    velocityThreshold: Float,
): Boolean {
    // A zero range means nothing can be hidden, so it reports expanded and the offset goes to 0.
    if (slideRangePx == 0) return true
    // A null velocity skips both fling checks and decides by position only.
    when {
        // Fast fling up: always expand.
        velocityPxPerSecond != null && velocityPxPerSecond < -velocityThreshold -> return true
        // Fast fling down: always collapse.
        velocityPxPerSecond != null && velocityPxPerSecond > velocityThreshold -> return false
    }
    // Otherwise expand when more content is revealed than hidden.
    return currentOffsetPx < slideRangePx / 2f
}
