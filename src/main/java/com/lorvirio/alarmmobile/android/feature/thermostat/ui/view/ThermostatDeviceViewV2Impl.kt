/*
 * Renders one thermostat card as a ConstraintLayout and turns arrow presses into setpoint changes
 * on a ThermostatStateAdapterV2. The adapter arrives through setAdapter and must be set before the
 * view is attached, because onAttachedToWindow asks it to updateView. update then picks the setup
 * or content layout, fills the control bar and ambient reading, and creates the two blur animators
 * the arrow handlers depend on. The show*Mode methods choose which setpoint controllers are
 * visible, move them around the ambient reading with a ConstraintSet and rebind the arrows for
 * that mode. While a setpoint is changing, the ambient text is blurred and a target reading is
 * drawn over it. A shared main-thread Handler task hides the target and unblurs the ambient text
 * two seconds after the last release.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlurMaskFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardThermostatPageSetpointControllerBinding
import com.lorvirio.alarmmobile.android.databinding.ThermostatControlBarButtonModelBinding
import com.lorvirio.alarmmobile.android.databinding.ThermostatDeviceViewV2Binding
import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.ThermostatStateAdapterV2
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.CardThermostatsLayout
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.util.string.SpannableStringModifier
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.model.thermostat.businessobject.FanMode
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventStatusTypeEnum
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyCommand
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatTemperatureModeEnum

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Card view implementing ThermostatDeviceView. It takes a listener in its constructor and is built
 * from code rather than inflated from XML, so the view-constructor lint check is suppressed. The
 * same listener is copied onto every adapter passed to setAdapter, and it also receives
 * setup-button presses.
 */
@SuppressLint("ViewConstructor")
class ThermostatDeviceViewV2Impl(context: Context,
                                 listener: ThermostatStateChangeListener,
                                 attrs: AttributeSet? = null,
                                 defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), ThermostatDeviceView<ThermostatStateAdapterV2> {

    internal lateinit var thermostatStateAdapter: ThermostatStateAdapterV2 // Adapter connects the view to this logic
    /**
     * Pulse over the malfunction glyph and the status pill. It stays null until startPolling runs
     * while the device is in malfunction, which is why clearPolling uses a safe call.
     */
    private var progressPulseAnimation: ProgressPulseAnimation? = null
    /**
     * Assigned once from the constructor, then handed to each adapter in setAdapter and used by
     * the setup button.
     */
    private var thermostatStateListener: ThermostatStateChangeListener
    /**
     * blurAnimator raises a blur radius from 16 to 64, and unBlurAnimator lowers one from 64 to 1.
     * Both are lateinit and are only assigned in update() after the setup check. Any path that
     * starts a blur or unblur therefore needs update() to have reached the content layout first.
     */
    private lateinit var blurAnimator: ValueAnimator
    private lateinit var unBlurAnimator: ValueAnimator
    /**
     * Large ambient reading. Its paint's mask filter doubles as the "currently blurred" flag,
     * which the arrow handlers and showAutoMode read.
     */
    internal val ambientTemperature: TextView
    /**
     * Target reading drawn in place of the blurred ambient text while a setpoint is changing;
     * unblurAmbientTemperatureTask hides it again.
     */
    internal val setpointTargetTemperature: TextView
    private val coolSetpointController: CardThermostatPageSetpointControllerBinding
    private val heatSetpointController: CardThermostatPageSetpointControllerBinding

    private val thermostatDeviceViewV2Binding: ThermostatDeviceViewV2Binding

    /**
     * Coroutine launched by the most recent press, cancelled and cleared on release. Its block has
     * no suspension point, so cancelling only stops it if it has not started running yet.
     */
    private var setpointActionJob: Job? = null
    /**
     * Uses the Main dispatcher, so launched blocks run on the UI thread and may touch views. The
     * launch is dispatched rather than run inline, so the block runs after the current touch event
     * has returned.
     */
    private val actionJobScope = CoroutineScope(Dispatchers.Main)

    /**
     * One handler owns the delayed unblur, so every press can cancel the pending task with
     * removeCallbacks before a new one is posted. Without that, a task posted by an earlier
     * release would unblur the ambient text in the middle of a later change.
     */
    private val removeBlurFromAmbientTemperatureHandler = Handler(Looper.getMainLooper())
    /**
     * Ends the setpoint-change display: hides the target reading and fades the ambient reading
     * back in over 250 ms.
     */
    private val unblurAmbientTemperatureTask = Runnable {
        setpointTargetTemperature.visibility = INVISIBLE
        startUnblurAnimation(ambientTemperature)
    }

    init {
        val inflater = LayoutInflater.from(context)

        // Attaches the inflated layout to this view. The TextViews and controller bindings below
        // are cached from it so the other methods can reach them directly.
        thermostatDeviceViewV2Binding = ThermostatDeviceViewV2Binding.inflate(inflater, this)

        thermostatStateListener = listener

        ambientTemperature = thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature
        setpointTargetTemperature = thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageSetpointTargetTemperature
        coolSetpointController = thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageCoolSetpointController
        heatSetpointController = thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageHeatSetpointController
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // thermostatStateAdapter is lateinit. setAdapter with a non-null adapter must run before
        // the view is attached, or this line throws UninitializedPropertyAccessException.
        thermostatStateAdapter.updateView()
    }

    /**
     * Set blur animation to buttons + text on press and on release / cancel
     */
    private fun setArrowClickListener(setpointArrow: View,
                                      targetSetpointTint: Int,
                                      setpointAction: () -> Unit) {
        // Each call replaces any touch listener set by an earlier mode. Switching modes therefore
        // rebinds the arrow to the new setpointAction and tint.
        setpointArrow.setOnTouchListener { view, motion ->
            when (motion.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A new press inside the two-second window after a release keeps the blur. The
                    // pending unblur is cancelled here instead of firing during this change.
                    removeBlurFromAmbientTemperatureHandler.removeCallbacks(unblurAmbientTemperatureTask)
                    // Read once before the blur starts, so both the duration choice and the
                    // fade-in below see the state at press time. A partly unblurred text still has
                    // a filter and counts as blurred.
                    val setPointMaskFilter = ambientTemperature.paint.maskFilter
                    if (setPointMaskFilter == null) {
                        // Example: the first press from a clear display fades the ambient blur in
                        // over 250 ms, radius 16 to 64. A second press while still blurred jumps
                        // straight to 64.
                        startBlurAnimation(ambientTemperature, 250)
                    } else { // Already blurred, so apply the blur immediately
                        startBlurAnimation(ambientTemperature, 0)
                    }
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

                    // setpointAction runs once per press. The target reading is then redrawn from
                    // the adapter's new targetSetpointValue in the given tint.
                    setpointActionJob = actionJobScope.launch {
                        setpointAction()
                        displaySetpointTargetTemperature(thermostatStateAdapter.targetSetpointValue, targetSetpointTint)
                        // Only the first press of a sequence starts the target text fully blurred
                        // at radius 64 and sharpens it. Repeated presses update the number without
                        // a fresh fade.
                        if (setPointMaskFilter == null) {
                            setpointTargetTemperature.paint.maskFilter = BlurMaskFilter(64f, BlurMaskFilter.Blur.NORMAL)
                            startUnblurAnimation(setpointTargetTemperature)
                        }
                    }

                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // Drops the pending change only if its block has not run yet. The command
                    // below is submitted from whatever target the adapter holds at that point.
                    setpointActionJob?.cancel()
                    setpointActionJob = null

                    // Release or cancel submits the setpoint. It also restarts the two-second
                    // countdown before the target text is hidden and the ambient text unblurred.
                    thermostatStateAdapter.executeSetpointCommand()
                    // Reports the click so accessibility services and any click listener see it.
                    view.performClick()
                    removeBlurFromAmbientTemperatureHandler.postDelayed(unblurAmbientTemperatureTask, 2000L)
                }
            }
            // Returns true for every event, so the arrow consumes the whole gesture. Moves and
            // other actions fall through the when and do nothing.
            true
        }
    }

    /**
     * Gives TalkBack users the same blur, change and submit cycle. A click action does it all at
     * once, while touch-interaction events split it into a start and an end, like a press and a
     * release.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setArrowClickListenerForTalkbackGestures(setpointArrow: View,
                                                         targetSetpointTint: Int,
                                                         setpointAction: () -> Unit) {
        // Setting a delegate replaces any delegate from an earlier mode, as with the touch
        // listener.
        setpointArrow.accessibilityDelegate = object: View.AccessibilityDelegate() {
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                // The default handling still runs, but its result is ignored and true is returned
                // for every action.
                super.performAccessibilityAction(host, action, args)
                // One click makes exactly one setpoint step and submits it immediately, unlike the
                // touch path, where the release submits.
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    // Cancel a pending unblur, a setpoint change has started
                    removeBlurFromAmbientTemperatureHandler.removeCallbacks(unblurAmbientTemperatureTask)
                    if(ambientTemperature.paint.maskFilter == null) {
                        startBlurAnimation(ambientTemperature, 250)
                    }
                    setpointAction()
                    displaySetpointTargetTemperature(thermostatStateAdapter.targetSetpointValue, targetSetpointTint)
                    // Call blur animation to start unblurring the setpoint target text
                    if(ambientTemperature.paint.maskFilter == null) {
                        setpointTargetTemperature.paint.maskFilter = BlurMaskFilter(64f, BlurMaskFilter.Blur.NORMAL)
                        startUnblurAnimation(setpointTargetTemperature)
                    }
                    // Submit the setpoint command
                    thermostatStateAdapter.executeSetpointCommand()
                    // Two seconds after executing setpoint action, unblur ambient temperature and hide setpointTargetTemperature text
                    removeBlurFromAmbientTemperatureHandler.postDelayed(unblurAmbientTemperatureTask, 2000L)
                }
                return true
            }

            // Talkback touch interaction start begins a setpoint change; its end or focus loss submits it
            override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
                // Touch start mirrors ACTION_DOWN without a separate blur step. The ambient blur
                // comes from displaySetpointTargetTemperature inside the launched block, which
                // blurs with duration 0.
                when (event.eventType) {
                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED, AccessibilityEvent.TYPE_TOUCH_INTERACTION_END -> { // Cancel and push through to submitting setpoint command
                        setpointActionJob?.cancel()
                        setpointActionJob = null

                        // Focus loss submits as well as touch end, so a change is also sent when
                        // the interaction ends with focus moving away.
                        thermostatStateAdapter.executeSetpointCommand()
                        removeBlurFromAmbientTemperatureHandler.postDelayed(unblurAmbientTemperatureTask, 2000L)
                    }

                    AccessibilityEvent.TYPE_TOUCH_INTERACTION_START -> {
                        removeBlurFromAmbientTemperatureHandler.removeCallbacks(unblurAmbientTemperatureTask)
                        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

                        setpointActionJob = actionJobScope.launch {
                            setpointAction()
                            displaySetpointTargetTemperature(thermostatStateAdapter.targetSetpointValue, targetSetpointTint)
                        }
                    }
                }

                // Returning true lets the event continue to be sent.
                return true
            }
        }
    }

    /**
     * Enables or disables the setpoint arrow and schedules or cancels the unblur task when its state changes
     */
    private fun handleSetpointArrowEnableActions(setpointArrow: View, shouldEnableSetpoint: Boolean) {
        // Compares the enabled state before and after, so only real transitions act. A call with
        // an unchanged state does nothing beyond setEnabledAndAlpha.
        val isSetpointInitiallyEnabled = setpointArrow.isEnabled
        setpointArrow.setEnabledAndAlpha(shouldEnableSetpoint)

        // Arrow was just disabled
        if (isSetpointInitiallyEnabled && !setpointArrow.isEnabled) {
            // Example: when a refresh turns shouldEnableSetpoint false for an arrow that was
            // enabled, the unblur is posted two seconds out, as a release would do.
            removeBlurFromAmbientTemperatureHandler.postDelayed(unblurAmbientTemperatureTask, 2000L)
        } else if (!isSetpointInitiallyEnabled && setpointArrow.isEnabled) {
            // An arrow that becomes enabled cancels any pending unblur.
            removeBlurFromAmbientTemperatureHandler.removeCallbacks(unblurAmbientTemperatureTask)
        }
    }

    /**
     * Cool mode shows only the cool controller, placed right of the ambient reading, with the
     * caption constrained between the two controller slots. This mirrors setHeatControllerPrimary,
     * which puts heat on that side.
     */
    override fun showCoolMode() {
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.setTextColor(ContextCompat.getColor(context, R.color.thermostat_cool))
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageHeatSetpointController.root.visibility = INVISIBLE

        val heatController = thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageHeatSetpointController
        val coolController = thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageCoolSetpointController
        val heatControllerId = heatController.root.id
        val coolControllerId = coolController.root.id
        // Cloning first keeps every other constraint of the content layout; applying it changes
        // only the listed connections.
        ConstraintSet().run {
            clone(thermostatDeviceViewV2Binding.thermostatsContentLayout.root)
            // Position controllers around ambient temperature text
            // Update to connect heat controller's start to parent's start
            connect(heatControllerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            // Connect heat controller's end to ambient temperature's start
            connect(heatControllerId, ConstraintSet.END, ambientTemperature.id, ConstraintSet.START)
            // Update to connect cool controller's start to ambient temperature's end
            connect(coolControllerId, ConstraintSet.START, ambientTemperature.id, ConstraintSet.END)
            // Connect cool controller's end to parent's end
            connect(coolControllerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            // Position caption text between controllers.
            connect(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperatureCaptionText.id, ConstraintSet.START, heatControllerId, ConstraintSet.END)
            connect(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperatureCaptionText.id, ConstraintSet.END, coolControllerId, ConstraintSet.START)
            applyTo(thermostatDeviceViewV2Binding.thermostatsContentLayout.root)
        }

        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageCoolSetpointController.root.visibility = VISIBLE
        // Refreshes the cool arrows' enabled state and binds them to the cool setpoint actions.
        setCoolSetpointClickListeners()
    }

    /**
     * Same steps as showHeatMode. The emergency tint for aux heat is chosen by
     * setNonAutoModeHeatSetpointClickListeners, which reads temperatureMode, not by this method.
     */
    override fun showAuxHeatMode() {
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.setTextColor(ContextCompat.getColor(context, R.color.thermostat_heat))
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageCoolSetpointController.root.visibility = INVISIBLE
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageHeatSetpointController.root.visibility = VISIBLE

        setHeatControllerPrimary()

        setNonAutoModeHeatSetpointClickListeners()
    }

    /**
     * Heat mode shows only the heat controller and moves it to the right of the ambient reading.
     */
    override fun showHeatMode() {
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.setTextColor(ContextCompat.getColor(context, R.color.thermostat_heat))
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageCoolSetpointController.root.visibility = INVISIBLE
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageHeatSetpointController.root.visibility = VISIBLE

        setHeatControllerPrimary()

        setNonAutoModeHeatSetpointClickListeners()
    }

    /**
     * Auto mode shows both controllers, heat on the left and cool on the right, and binds both
     * sets of arrows.
     */
    override fun showAutoMode() {
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageHeatSetpointController.root.visibility = VISIBLE
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageCoolSetpointController.root.visibility = VISIBLE

        // If the ambient temperature text is not blurred then set the text color as expected
        if (ambientTemperature.paint.maskFilter == null) {
            ambientTemperature.setTextColor(ContextCompat.getColor(context, thermostatStateAdapter.autoModeAmbientTemperatureTextColor))
        }

        // setHeatControllerSecondary does not reconnect the caption. The caption keeps whatever
        // constraints the clone copied from the previous mode.
        setHeatControllerSecondary()

        setAutoModeSetpointClickListeners()
    }

    /**
     * Off mode only hides the controllers. Their listeners stay attached, but invisible views
     * receive no touches.
     */
    override fun showOffMode() {
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.setTextColor(ContextCompat.getColor(context, R.color.thermostat_off))
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageCoolSetpointController.root.visibility = INVISIBLE
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageHeatSetpointController.root.visibility = INVISIBLE
    }

    /**
     * Hides the temperature, caption and controllers, shows the malfunction glyph and grays out
     * all three control bar buttons.
     */
    override fun showMalfunctionUi() {
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageHeatSetpointController.root.visibility = INVISIBLE
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageCoolSetpointController.root.visibility = INVISIBLE
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.visibility = INVISIBLE
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperatureCaptionText.visibility = INVISIBLE
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatMalfunctionGlyph.visibility = VISIBLE
        disableControlBarButton(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageProgrammingButton)
        disableControlBarButton(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageModeButton)
        disableControlBarButton(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageFanButton)
    }

    /**
     * Restores only the ambient text, caption and glyph. The controllers come back through the
     * show*Mode methods, and the control bar buttons through setUpControlBarButtonUI, which
     * re-enables them.
     */
    override fun hideMalfunctionUi() {
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.visibility = VISIBLE
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatMalfunctionGlyph.visibility = GONE
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperatureCaptionText.visibility = VISIBLE
    }

    /**
     * The caption switches to the target-temperature caption only when the shown value actually
     * changes. Example: "72" shown and "73" passed switches it; "72" passed again leaves it.
     */
    override fun showTargetTempsCoolMode(formattedAcSetpointText: String) {
        val coolSetpoint = coolSetpointController.cardThermostatPageSetpointValue

        /*
        Update caption text to the target temp caption when the cool setpoint is changing.
         */
        if (coolSetpoint.text.toString() != formattedAcSetpointText) {
            thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperatureCaptionText.text = coolSetpoint.context.getString(R.string.card_thermostat_caption_target_temp)
        }
        coolSetpoint.text = formattedAcSetpointText
        coolSetpoint.setTextColor(ContextCompat.getColor(coolSetpoint.context, R.color.thermostat_cool))
        // Also recolors the ambient reading cool, including when this method is reached from
        // showTargetTempsAutoMode.
        thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.setTextColor(ContextCompat.getColor(context, R.color.thermostat_cool))
        disableHorizontalSetpointPadding()
    }

    override fun showTargetTempsHeatMode(formattedHeatSetpointText: String) {
        // Aux heat uses the emergency tint and leaves the ambient color unchanged. Any other mode
        // sets the ambient reading to the heat color while picking the tint.
        val heatTextColor: Int = if (thermostatStateAdapter.temperatureMode == ThermostatTemperatureModeEnum.AUX_HEAT_MODE.value) {
            R.color.thermostat_emergency
        } else {
            thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.setTextColor(ContextCompat.getColor(context, R.color.thermostat_heat))
            R.color.thermostat_heat
        }
        val heatSetpoint = heatSetpointController.cardThermostatPageSetpointValue

        /*
        Update caption text to the target temp caption when the heat setpoint is changing.
         */
        if (heatSetpoint.text.toString() != formattedHeatSetpointText) {
            thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperatureCaptionText.text = heatSetpoint.context.getString(R.string.card_thermostat_caption_target_temp)
        }
        heatSetpoint.text = formattedHeatSetpointText
        heatSetpoint.setTextColor(ContextCompat.getColor(heatSetpoint.context, heatTextColor))
        disableHorizontalSetpointPadding()
    }

    /**
     * Each side is updated only when its text differs, so an unchanged side keeps its caption and
     * color. Both texts are cached before either update runs.
     */
    override fun showTargetTempsAutoMode(formattedAcSetpointText: String, formattedHeatSetpointText: String) {
        val coolSetpoint = coolSetpointController.cardThermostatPageSetpointValue
        val heatSetpoint = heatSetpointController.cardThermostatPageSetpointValue

        val cachedCoolSetpointText: String = coolSetpoint.text.toString()
        val cachedHeatSetpointText: String = heatSetpoint.text.toString()
        if (cachedCoolSetpointText != formattedAcSetpointText) {
            showTargetTempsCoolMode(formattedAcSetpointText)
        }
        if (cachedHeatSetpointText != formattedHeatSetpointText) {
            showTargetTempsHeatMode(formattedHeatSetpointText)
        }
    }

    /**
     * Only a device in malfunction gets the reconnecting text and the pulse; otherwise this does
     * nothing.
     */
    override fun startPolling() {
        if(thermostatStateAdapter.isDeviceInMalfunction) {
            thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageThermostatStatus.text =
                context.getString(R.string.reconnecting)

            // Builds a new pulse over the glyph and the status pill and keeps it in the field for
            // clearPolling.
            progressPulseAnimation = ProgressPulseAnimation(arrayOf(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatMalfunctionGlyph, thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageThermostatStatus))
            progressPulseAnimation!!.start()
        }
    }

    /**
     * Hides and disables the setup layout, then shows the content layout with the adapter's name
     * and ambient caption. The caption is replaced by the target caption when a setpoint text
     * changes.
     */
    private fun showThermostatContentLayout() {
        thermostatDeviceViewV2Binding.thermostatsSetupLayout.root.apply {
            visibility = GONE
            isEnabled = false
        }
        with(thermostatDeviceViewV2Binding.thermostatsContentLayout) {
            root.visibility = VISIBLE
            root.isEnabled = true
            cardThermostatPageThermostatName.text = thermostatStateAdapter.name
            cardThermostatPageAmbientTemperatureCaptionText.text = thermostatStateAdapter.ambientTemperatureCaptionText
        }
    }

    /**
     * The setup layout is always shown, but it is enabled only when the user has setup wizard
     * permission. The button forwards presses to the listener.
     */
    private fun showThermostatSetupLayout(hasSetupWizardPermission: Boolean) {
        with(thermostatDeviceViewV2Binding.thermostatsSetupLayout) {
            root.visibility = VISIBLE
            root.isEnabled = hasSetupWizardPermission
            setupInstructions.text = context.getString(R.string.thermostat_configure_instructions)
            setupButton.setOnClickListener { thermostatStateListener.setupButtonPressed() }
            setupButton.text = context.getString(R.string.thermostat_configure_button_text)
        }
        thermostatDeviceViewV2Binding.thermostatsContentLayout.root.apply {
            visibility = GONE
            isEnabled = false
        }
    }

    override fun clearPolling() {
        progressPulseAnimation?.stop(true)
    }

    /**
     * Full refresh from the adapter. The setup path returns before the animators are created, so
     * arrow handlers must not run until a later update reaches the content layout.
     */
    override fun update() {
        if (thermostatStateAdapter.needsSetup) {
            showThermostatSetupLayout(thermostatStateAdapter.hasSetupWizardPermission)
            return
        }
        showThermostatContentLayout()

        setupControlBar()
        displayAmbientTemperature()
        setThermostatSetpointContentDescriptions()

        // Fresh animators are created on every update. Blur starts at radius 16, not 0. Unblur
        // ends at 1, after which its end listener clears the filter.
        blurAnimator = ValueAnimator.ofFloat(16f, 64f)
        unBlurAnimator = ValueAnimator.ofFloat(64f, 1f)
    }

    /**
     * A null adapter is ignored and leaves any earlier adapter in place. The listener is set on
     * the adapter before it is stored, so the adapter reports to this view's listener from the
     * start.
     */
    override fun setAdapter(adapter: ThermostatStateAdapterV2?) {
        if (adapter != null) {
            adapter.stateChangeListener = thermostatStateListener
            thermostatStateAdapter = adapter
        }
    }

    private fun displayAmbientTemperature() {
        val ambientTemperatureTextView = ambientTemperature
        // The adapter's ambient value is turned into a string and passed through
        // SpannableStringModifier before centering.
        val ambientTemperatureString = SpannableStringModifier().transformAmbientTemperatureString(thermostatStateAdapter.ambientTemperature.toString())

        centerTemperatureValue(ambientTemperatureString, ambientTemperatureTextView)
        ambientTemperatureTextView.contentDescription = thermostatStateAdapter.forwardingAmbientTemperatureContentDescription
    }

    /**
     * Blurs the ambient reading instantly (duration 0, radius 64), then draws the target reading
     * over it in Celsius or Fahrenheit format.
     */
    internal fun displaySetpointTargetTemperature(targetSetpointTemp: Double, targetSetpointColor: Int) {
        val setpointTargetTextView = setpointTargetTemperature

        startBlurAnimation(ambientTemperature, 0)
        setpointTargetTextView.visibility = VISIBLE

        // Temperature units 2 is Celsius
        val targetSetpointTempStr: String = if (thermostatStateAdapter.thermostatTemperatureUnits == 2) {
            // Example: 21.5 with units 2 uses the Celsius format string; any other units value
            // uses the Fahrenheit one.
            setpointTargetTextView.context.getString(R.string.card_thermostat_ambient_temperature_value_celsius, targetSetpointTemp)
        } else {
            setpointTargetTextView.context.getString(R.string.card_thermostat_ambient_temperature_value_fahrenheit, targetSetpointTemp)
        }
        val targetSetpointStringModified = SpannableStringModifier().transformAmbientTemperatureString(targetSetpointTempStr)

        centerTemperatureValue(targetSetpointStringModified, setpointTargetTextView)
        setpointTargetTextView.setTextColor(ContextCompat.getColor(setpointTargetTextView.context, targetSetpointColor))
        // The target view reuses the adapter's ambient content description.
        setpointTargetTextView.contentDescription = thermostatStateAdapter.forwardingAmbientTemperatureContentDescription
    }

    /**
     * Sets [sequence] on [textView] with a start padding of 32dp minus a quarter of the width
     * of the sequence's last character.
     */
    private fun centerTemperatureValue(sequence: CharSequence, textView: TextView) {
        with(textView) {
            val returnButtonSize = (32 * resources.displayMetrics.density).toInt()
            // Needs a non-empty sequence, since length - 1 is taken as the last index. Example:
            // density 2.0 gives 64 px, and a last character measuring 40 px removes 10 px, for a
            // start padding of 54. A 300 px character would give -11, which is clamped to 0.
            val computedLastLetterHalfWidth = this.paint.measureText(sequence.subSequence(sequence.length - 1, sequence.length).toString()) * 0.25
            val xOffset = (returnButtonSize - computedLastLetterHalfWidth).toInt().coerceAtLeast(0) // Prevent negative values
            // Only the start padding changes; top, right and bottom keep their current values.
            setPadding(xOffset, paddingTop, paddingRight, paddingBottom)
            text = sequence
        }
    }

    /**
     * Refreshes each cool arrow's enabled state, then attaches the touch and TalkBack handlers
     * that step the cool setpoint in the cool tint.
     */
    private fun setCoolSetpointClickListeners() {
        coolSetpointController.apply {
            handleSetpointArrowEnableActions(cardThermostatPageSetpointUpArrow, thermostatStateAdapter.shouldEnableIncreaseCoolSetpointArrow)
            setArrowClickListener(cardThermostatPageSetpointUpArrow, R.color.thermostat_cool) { thermostatStateAdapter.increaseCoolSetpoint() }
            setArrowClickListenerForTalkbackGestures(cardThermostatPageSetpointUpArrow, R.color.thermostat_cool) { thermostatStateAdapter.increaseCoolSetpoint() }

            handleSetpointArrowEnableActions(cardThermostatPageSetpointDownArrow, thermostatStateAdapter.shouldEnableDecreaseCoolSetpointArrow)
            setArrowClickListener(cardThermostatPageSetpointDownArrow, R.color.thermostat_cool) { thermostatStateAdapter.decreaseCoolSetpoint() }
            setArrowClickListenerForTalkbackGestures(cardThermostatPageSetpointDownArrow, R.color.thermostat_cool) { thermostatStateAdapter.decreaseCoolSetpoint() }
        }
    }

    /**
     * Runs during update, so the descriptions carry the adapter's name and setpoints as of that
     * update. Units 2 gets the Celsius wording; anything else gets Fahrenheit.
     */
    private fun setThermostatSetpointContentDescriptions() {
        coolSetpointController.apply {
            cardThermostatPageSetpointUpArrow.contentDescription = context.getString(
                if (thermostatStateAdapter.thermostatTemperatureUnits == 2)
                    R.string.accessibility_cool_setpoint_upper_arrow_content_description_celsius
                else R.string.accessibility_cool_setpoint_upper_arrow_content_description_fahrenheit, thermostatStateAdapter.name, thermostatStateAdapter.coolSetpoint)

            cardThermostatPageSetpointDownArrow.contentDescription = context.getString(
                if (thermostatStateAdapter.thermostatTemperatureUnits == 2)
                    R.string.accessibility_cool_setpoint_lower_arrow_content_description_celsius
                else R.string.accessibility_cool_setpoint_lower_arrow_content_description_fahrenheit, thermostatStateAdapter.name, thermostatStateAdapter.coolSetpoint)
        }
        heatSetpointController.apply {
            cardThermostatPageSetpointUpArrow.contentDescription = context.getString(
                if (thermostatStateAdapter.thermostatTemperatureUnits == 2)
                    R.string.accessibility_heat_setpoint_upper_arrow_content_description_celsius
                else R.string.accessibility_heat_setpoint_upper_arrow_content_description_fahrenheit, thermostatStateAdapter.name, thermostatStateAdapter.heatSetpoint)

            cardThermostatPageSetpointDownArrow.contentDescription = context.getString(
                if (thermostatStateAdapter.thermostatTemperatureUnits == 2)
                    R.string.accessibility_heat_setpoint_lower_arrow_content_description_celsius
                else R.string.accessibility_heat_setpoint_lower_arrow_content_description_fahrenheit, thermostatStateAdapter.name, thermostatStateAdapter.heatSetpoint)
        }
    }

    /**
     * Heat and aux heat modes use the heat-mode setpoint actions. Only the tint differs: emergency
     * for aux heat, heat for anything else.
     */
    private fun setNonAutoModeHeatSetpointClickListeners() {
        val heatTint = when (thermostatStateAdapter.temperatureMode) {
            ThermostatTemperatureModeEnum.AUX_HEAT_MODE.value -> R.color.thermostat_emergency
            else -> R.color.thermostat_heat
        }
        heatSetpointController
                .apply {
                    handleSetpointArrowEnableActions(cardThermostatPageSetpointUpArrow, thermostatStateAdapter.shouldEnableIncreaseHeatModeHeatSetpointArrow)
                    setArrowClickListener(cardThermostatPageSetpointUpArrow, heatTint) { thermostatStateAdapter.increaseHeatModeHeatSetpoint() }
                    setArrowClickListenerForTalkbackGestures(cardThermostatPageSetpointUpArrow, heatTint) { thermostatStateAdapter.increaseHeatModeHeatSetpoint() }

                    handleSetpointArrowEnableActions(cardThermostatPageSetpointDownArrow, thermostatStateAdapter.shouldEnableDecreaseHeatModeHeatSetpointArrow)
                    setArrowClickListener(cardThermostatPageSetpointDownArrow, heatTint) { thermostatStateAdapter.decreaseHeatModeHeatSetpoint() }
                    setArrowClickListenerForTalkbackGestures(cardThermostatPageSetpointDownArrow, heatTint) { thermostatStateAdapter.decreaseHeatModeHeatSetpoint() }
                }
    }

    /**
     * Auto mode uses the separate auto-mode heat actions in the plain heat tint, then binds the
     * cool arrows too, so all four arrows are live.
     */
    private fun setAutoModeSetpointClickListeners() {
        heatSetpointController.apply {
            handleSetpointArrowEnableActions(cardThermostatPageSetpointUpArrow, thermostatStateAdapter.shouldEnableIncreaseAutoModeHeatSetpointArrow)
            setArrowClickListener(cardThermostatPageSetpointUpArrow, R.color.thermostat_heat) { thermostatStateAdapter.increaseAutoModeHeatSetpoint() }
            setArrowClickListenerForTalkbackGestures(cardThermostatPageSetpointUpArrow, R.color.thermostat_heat) { thermostatStateAdapter.increaseAutoModeHeatSetpoint() }

            handleSetpointArrowEnableActions(cardThermostatPageSetpointDownArrow, thermostatStateAdapter.shouldEnableDecreaseAutoModeHeatSetpointArrow)
            setArrowClickListener(cardThermostatPageSetpointDownArrow, R.color.thermostat_heat) { thermostatStateAdapter.decreaseAutoModeHeatSetpoint() }
            setArrowClickListenerForTalkbackGestures(cardThermostatPageSetpointDownArrow, R.color.thermostat_heat) { thermostatStateAdapter.decreaseAutoModeHeatSetpoint() }
        }
        setCoolSetpointClickListeners()
    }

    /**
     * The mode button is always filled; the schedule and fan buttons only when allowed. Buttons
     * skipped here are not hidden by this method and keep their previous state.
     */
    private fun setupControlBar() {
        if (thermostatStateAdapter.canSeeSchedules) {
            val programmingResourceCollection = ThermostatProgrammingButtonResourcesCollection(context)
            // Each resource collection maps the adapter's current value to an icon, tint and
            // status text.
            val button = programmingResourceCollection.getResTuple(thermostatStateAdapter.programmingMode)
            val programmingButtonLayout = thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageProgrammingButton
            programmingButtonLayout.cardThermostatControlBarButtonName.text = resources.getString(R.string.schedule)

            setUpControlBarButtonUI(programmingButtonLayout, button)
        }

        val modeResourceCollection = ThermostatModeButtonResourcesCollection(context)
        val button = modeResourceCollection.getResTuple(thermostatStateAdapter.temperatureMode)
        val modeButtonLayout = thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageModeButton
        modeButtonLayout.cardThermostatControlBarButtonName.text = resources.getString(R.string.mode)

        setUpControlBarButtonUI(modeButtonLayout, button)

        val shouldShowFanControlBarButton = shouldShowFanControlBarButton()
        if (shouldShowFanControlBarButton) {
            val fanResourceCollection = ThermostatFanButtonResourcesCollection(context)
            val fanButton = fanResourceCollection.getResTuple(thermostatStateAdapter.currentFanMode)
            val fanButtonLayout = thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageFanButton
            fanButtonLayout.cardThermostatControlBarButtonName.text = resources.getString(R.string.fan)

            setUpControlBarButtonUI(fanButtonLayout, fanButton)
        }
    }

    /**
     * Reads the adapter, so it must be called after setAdapter. Buttons whose condition is false
     * keep any listener they already had.
     */
    fun setControlBarClickListeners(view: CardThermostatsLayout.ThermostatContentPagerPage) {
        with (thermostatDeviceViewV2Binding.thermostatsContentLayout) {
            if (thermostatStateAdapter.canSeeSchedules) {
                cardThermostatPageProgrammingButton.root
                    .setOnClickListener { view.showThermostatProgrammingSettingActionSheet() }
            }

            cardThermostatPageModeButton.root
                .setOnClickListener { view.showThermostatModeSettingActionSheet() }

            if (thermostatStateAdapter.getSupportsFanMode()) {
                cardThermostatPageFanButton.root.setOnClickListener { view.showThermostatFanSettingActionSheet() }
            }
        }
    }

    /**
     * Status pill clicks pass the adapter's priority status and active transparency item as they
     * stand at click time. Glyph clicks go to the adapter.
     */
    fun setEventStatusClickListener(view: CardThermostatsLayout.ThermostatContentPagerPage) {
        with(thermostatDeviceViewV2Binding) {
            with(thermostatsContentLayout) {
                cardThermostatPageThermostatStatus.setOnClickListener {
                    view.onEventStatusPillClicked(
                        thermostatStateAdapter.priorityEventStatus,
                        thermostatStateAdapter.activeEventTransparencyItem
                    )
                }
                cardThermostatMalfunctionGlyph.setOnClickListener { thermostatStateAdapter.malfunctionGlyphClicked() }
            }
        }
    }

    /**
     * For Celsius, update setpoint value padding to 0 start & end
     */
    private fun disableHorizontalSetpointPadding() {
        // Fahrenheit leaves the layout's padding as it is.
        if (thermostatStateAdapter.thermostatTemperatureUnits == 2) {
            coolSetpointController.cardThermostatPageSetpointValue.setPadding(0, coolSetpointController.cardThermostatPageSetpointValue.paddingTop, 0, coolSetpointController.cardThermostatPageSetpointValue.paddingBottom)
            heatSetpointController.cardThermostatPageSetpointValue.setPadding(0, heatSetpointController.cardThermostatPageSetpointValue.paddingTop, 0, heatSetpointController.cardThermostatPageSetpointValue.paddingBottom)
        }
    }

    /**
     * Puts the heat controller right of the centred ambient reading and the cool controller left
     * of it. The caption sits between cool's end and heat's start.
     */
    private fun setHeatControllerPrimary() {
        val heatController = thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageHeatSetpointController
        val coolController = thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageCoolSetpointController
        val heatControllerId = heatController.root.id
        val coolControllerId = coolController.root.id
        ConstraintSet().run {
            clone(thermostatDeviceViewV2Binding.thermostatsContentLayout.root)

            // Position heat controller to the end of the ambient temperature.
            connect(heatControllerId, ConstraintSet.START, thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.id, ConstraintSet.END)
            connect(heatControllerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            // Position cool controller to the start of the ambient temperature.
            connect(coolControllerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(coolControllerId, ConstraintSet.END, thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.id, ConstraintSet.START)

            // Center ambient temperature horizontally on screen
            connect(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            // Position caption text between controllers.
            connect(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperatureCaptionText.id, ConstraintSet.START, coolControllerId, ConstraintSet.END)
            connect(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperatureCaptionText.id, ConstraintSet.END, heatControllerId, ConstraintSet.START)

            applyTo(thermostatDeviceViewV2Binding.thermostatsContentLayout.root)
        }
    }

    private fun setHeatControllerSecondary() {
        val heatController = thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageHeatSetpointController
        val coolController = thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageCoolSetpointController
        val heatControllerId = heatController.root.id
        val coolControllerId = coolController.root.id
        ConstraintSet().run {
            clone(thermostatDeviceViewV2Binding.thermostatsContentLayout.root)

            // Position heat controller to the start of the ambient temperature.
            connect(heatControllerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(heatControllerId, ConstraintSet.END, thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.id, ConstraintSet.START)

            // Position cool controller to the end of the ambient temperature.
            connect(coolControllerId, ConstraintSet.START, thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.id, ConstraintSet.END)
            connect(coolControllerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            // Center ambient temperature horizontally on screen
            connect(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageAmbientTemperature.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            applyTo(thermostatDeviceViewV2Binding.thermostatsContentLayout.root)
        }
    }

    /**
     * Disables the button and grays its icon, name and status; setUpControlBarButtonUI undoes all
     * of this.
     */
    private fun disableControlBarButton(controlBarButton: ThermostatControlBarButtonModelBinding) {
        controlBarButton.root.isEnabled = false
        BaseBrandingUtils.setImageViewTint(controlBarButton.cardThermostatControlBarButtonIcon, ContextCompat.getColor(context, CommonUiR.color.gray_20))
        controlBarButton.cardThermostatControlBarButtonName.setTextColor(ContextCompat.getColor(context, CommonUiR.color.gray_20))
        controlBarButton.cardThermostatControlBarButtonStatus.setTextColor(ContextCompat.getColor(context, CommonUiR.color.gray_20))
    }

    override fun setUpThermostatStatusPill(statusType: ThermostatEventStatusTypeEnum) {
        val resourceCollection = ThermostatEventStatusResourcesCollection(context)
        // The resource tuple is looked up before the NONE check, even though NONE does not use it.
        val resTuple = resourceCollection.getResTuple(statusType.value)

        val infoTextView = thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageThermostatStatus
        if (statusType == ThermostatEventStatusTypeEnum.NONE) {
            infoTextView.visibility = GONE
            return
        }
        infoTextView.visibility = VISIBLE

        // While the device polls, the pill shows the tuple's polling text; otherwise it shows the
        // normal text.
        infoTextView.text = if (thermostatStateAdapter.isDevicePolling) {
            resTuple.pollingStr
        } else {
            resTuple.str
        }
        infoTextView.setTextColor(resTuple.colorText)

        BaseBrandingUtils.setBackgroundTint(thermostatDeviceViewV2Binding.thermostatsContentLayout.cardThermostatPageThermostatStatus, resTuple.color)
    }

    /**
     * Resets a button to its shown, enabled look, including after disableControlBarButton grayed
     * it.
     */
    private fun setUpControlBarButtonUI(controlBarButton: ThermostatControlBarButtonModelBinding, resTuple: ResTuple) {
        controlBarButton.root.visibility = VISIBLE
        controlBarButton.root.isEnabled = true
        controlBarButton.cardThermostatControlBarButtonIcon.setImageResource(resTuple.icon)
        // A zero color leaves the icon's own tint in place.
        if (resTuple.color != 0) {
            BaseBrandingUtils.setImageViewTint(controlBarButton.cardThermostatControlBarButtonIcon, resTuple.color)
        }

        controlBarButton.cardThermostatControlBarButtonStatus.text = resTuple.str
        controlBarButton.cardThermostatControlBarButtonName.setTextColor(ContextCompat.getColor(context, CommonUiR.color.text_secondary))
        controlBarButton.cardThermostatControlBarButtonStatus.setTextColor(ContextCompat.getColor(context, CommonUiR.color.gray_100))
    }

    /**
     * Checks if the fan mode UI should be displayed. It becomes visible if the site supports fan
     * mode, and the supported list contains the [FanMode] with mode 1 and duration 0.
     *
     * @return true if the fan mode UI should be displayed, false otherwise
     */
    private fun shouldShowFanControlBarButton(): Boolean {
        if (thermostatStateAdapter.getSupportsFanMode()) {
            val fanModeAndDurationsList = thermostatStateAdapter.getSupportedFanModeAndDurationList()
            // Matching uses FanMode's equals against a new FanMode(1, 0). If fan mode is
            // unsupported, the list is never fetched.
            if (fanModeAndDurationsList.contains(FanMode(1, 0))) {
                return true
            }
        }
        return false
    }

    override fun updateSetpointButtons(command: ThermostatEventTransparencyCommand) { }

    /**
     * The card itself is the view handed to callers.
     */
    override fun getView(): View = this

    /**
     * Sharpens hiddenTextView from radius 64 down to 1 over 250 ms. The end listener then removes
     * the filter, so the text draws unblurred and the blurred check reads null again.
     */
    internal fun startUnblurAnimation(hiddenTextView: TextView){
        with (unBlurAnimator) {
            // Only this call's text is animated; listeners of an earlier unblur go first.
            removeAllUpdateListeners()
            removeAllListeners()
            duration = 250
            addUpdateListener { animation ->
                val blurRadius = animation.animatedValue as Float
                val maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)

                // Apply updated mask filter
                hiddenTextView.paint.maskFilter = maskFilter
                hiddenTextView.invalidate()
            }
            // Clear the blur once the animation finishes
            doOnEnd {
                hiddenTextView.paint.maskFilter = null
                hiddenTextView.invalidate()
            }
            start()
        }
    }

    /**
     * Blurs blurredTextView from radius 16 to 64; a duration of 0 jumps straight to 64. Only
     * update listeners are cleared and no end listener is added, so the filter stays at 64 until
     * an unblur runs.
     */
    internal fun startBlurAnimation(blurredTextView: TextView, animationDuration: Long) {
        with(blurAnimator) {
            removeAllUpdateListeners()
            duration = animationDuration
            addUpdateListener { animation ->
                val blurRadius = animation.animatedValue as Float
                val maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)

                // Apply updated mask filter
                blurredTextView.paint.maskFilter = maskFilter
                blurredTextView.invalidate()
            }
            start()
        }
    }

    companion object
}
