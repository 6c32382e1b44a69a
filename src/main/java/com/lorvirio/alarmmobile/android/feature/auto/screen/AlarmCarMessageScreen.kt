/*
 * Shows the given string under the app's name, with one OK action. Subclasses choose the string
 * and may override onOk.
 */
package com.lorvirio.alarmmobile.android.feature.auto.screen

import androidx.annotation.StringRes
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import com.lorvirio.alarmmobile.android.R

/** A car screen that shows one message; its OK goes back to the screen below. */
open class AlarmCarMessageScreen(carContext: CarContext, @StringRes private val messageId: Int) : Screen(carContext) {

    override fun onGetTemplate(): Template =
        MessageTemplate.Builder(carContext.getString(messageId))
            .setTitle(carContext.getString(R.string.app_name))
            .addAction(Action.Builder().setTitle(carContext.getString(android.R.string.ok)).setOnClickListener { onOk() }.build())
            .build()

    /**
     * The car library's pop does not remove the only screen on the stack, so this message stays if
     * nothing lies below it.
     */
    protected open fun onOk() = screenManager.pop()
}
