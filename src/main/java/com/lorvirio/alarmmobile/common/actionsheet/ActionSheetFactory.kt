package com.lorvirio.alarmmobile.common.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.presenter.ActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.ActionSheet
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Makes the action sheets of one feature: each gets the feature's arguments from [createBundle]
 * (target fragment, request code, view location …) and the presenter it is given.
 */
abstract class ActionSheetFactory<C : AlarmClient>(protected val application: AlarmApplication) {

    abstract fun createBundle(): Bundle

    fun getActionSheetDialog(presenter: ActionSheetPresenter<C>): ActionSheet<*> =
        ActionSheet.newInstance(presenter, createBundle())
}
