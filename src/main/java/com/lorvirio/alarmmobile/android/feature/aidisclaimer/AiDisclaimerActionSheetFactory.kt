/*
 * Supplies the AI disclaimer action sheet through the shared ActionSheetFactory base, typed on
 * AlarmNoClient; its one override returns a new empty Bundle on each call.
 */
package com.lorvirio.alarmmobile.android.feature.aidisclaimer

import android.os.Bundle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class AiDisclaimerActionSheetFactory(application: AlarmApplication) :
    ActionSheetFactory<AlarmNoClient>(application) {

    /**
     * The sheet takes no arguments.
     */
    override fun createBundle(): Bundle = Bundle()
}
