/*
 * The typed digits live in a StringBuilder that both key taps and setPasscodeInProgress edit. If
 * no listener is set, changes still happen but go unreported.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.commonui.view.AlarmButton

/**
 * A number pad for the passcode: digits 1-9, 0 and a delete key. Each change reports the digits
 * typed so far, and the last digit of a full passcode reports the passcode.
 */
class PasscodeKeypadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GridLayout(context, attrs) {

    interface OnPasscodeEnteredListener {
        fun onPasscodeEntered(passcode: String)

        fun onPasscodeUpdate(passcodeUpdate: String)
    }

    private var listener: OnPasscodeEnteredListener? = null
    private val passcode = StringBuilder()
    private val keys = mutableListOf<TextView>()

    init {
        columnCount = 3
        // Twelve labels fill a 3-column grid in four rows. The empty label is an invisible,
        // disabled spacer, so 0 sits under 8.
        listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE).forEach { label ->
            val key = AlarmButton(context).apply {
                text = label
                gravity = Gravity.CENTER
                isEnabled = label.isNotEmpty()
                visibility = if (label.isEmpty()) INVISIBLE else VISIBLE
                contentDescription = if (label == DELETE) "Delete" else label
                setOnClickListener { onKey(label) }
            }
            keys.add(key)
            addView(key, LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f)))
        }
    }

    fun setOnPasscodeEnteredListener(listener: OnPasscodeEnteredListener) {
        this.listener = listener
    }

    /**
     * Enables or disables every key.
     */
    fun enableKeypad(enabled: Boolean) {
        // The blank spacer is skipped, so it stays disabled even when the keypad is enabled.
        keys.filter { it.text.isNotEmpty() }.forEach { it.isEnabled = enabled }
    }

    /**
     * Restores digits typed before, e.g. after the screen was recreated.
     */
    fun setPasscodeInProgress(passcodeInProgress: String) {
        passcode.setLength(0)
        // Input longer than PASSCODE_LENGTH is cut to its first 4 characters. onPasscodeEntered is
        // not called, even when 4 digits are restored.
        passcode.append(passcodeInProgress.take(PasscodeDotsView.PASSCODE_LENGTH))
        listener?.onPasscodeUpdate(passcode.toString())
    }

    private fun onKey(label: String) {
        if (label == DELETE) {
            if (passcode.isNotEmpty()) passcode.setLength(passcode.length - 1)
            listener?.onPasscodeUpdate(passcode.toString())
            return
        }
        // This is reached only after setPasscodeInProgress restored a full 4 digits, because onKey
        // clears the buffer itself on reaching 4. Further digits are then ignored until delete is
        // pressed.
        if (passcode.length >= PasscodeDotsView.PASSCODE_LENGTH) return
        passcode.append(label)
        val typed = passcode.toString()
        listener?.onPasscodeUpdate(typed)
        // After typing 1, 2, 3, 4 the listener sees the updates 1, 12, 123 and 1234, then 1234 as
        // entered. The buffer is cleared before that call, so progress the listener restores
        // inside it is not wiped.
        if (typed.length == PasscodeDotsView.PASSCODE_LENGTH) {
            passcode.setLength(0)
            listener?.onPasscodeEntered(typed)
        }
    }

    private companion object {
        const val DELETE = "⌫"
    }
}
