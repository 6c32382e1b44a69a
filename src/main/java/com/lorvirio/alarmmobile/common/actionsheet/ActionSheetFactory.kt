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

    /**
     * The arguments of a sheet whose result goes back to the fragment [targetFragmentTag] with
     * [requestCode], opened from [viewMetricLocation].
     */
    protected fun resultBundle(targetFragmentTag: String, requestCode: Int, viewMetricLocation: String?): Bundle = Bundle().apply {
        putString("TARGET_FRAGMENT", targetFragmentTag)
        putInt("REQUEST_CODE", requestCode)
        putString("VIEW_LOCATION", viewMetricLocation)
    }

    fun getActionSheetDialog(presenter: ActionSheetPresenter<C>): ActionSheet<*> =
        ActionSheet.newInstance(presenter, createBundle())
}
