package com.lorvirio.alarmmobile.android.feature.matter.delegate

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Gives a wizard step's fragment its navigator: the activity it is attached to. Read while the
 * fragment is detached it throws.
 */
class MatterCommissioningWizardNavigatorDelegate : ReadOnlyProperty<Any, MatterCommissioningWizardNavigator> {

    private var navigator: MatterCommissioningWizardNavigator? = null

    fun onAttach(context: Context) {
        navigator = context as? MatterCommissioningWizardNavigator
    }

    fun onDetach() {
        navigator = null
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): MatterCommissioningWizardNavigator =
        navigator ?: throw IllegalStateException("${thisRef.javaClass.simpleName} is not attached to the Matter commissioning wizard")
}
