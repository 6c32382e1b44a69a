/*
 * Hands out the collaborators a VIMD call status manager needs: a clock, a dialog LiveData holder
 * and a multi-system access manager.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.provider

import com.lorvirio.alarmmobile.android.util.AlarmClock
import com.lorvirio.alarmmobile.android.util.AlarmClockImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.util.executable.LazyDialogInitializer
import com.lorvirio.alarmmobile.util.livedata.DialogLiveDataHolderImpl
import com.lorvirio.alarmmobile.util.livedata.LiveDataHolder

class VimdCallStatusManagerDependencyProvider {
    fun provideAlarmClock(): AlarmClock {
        return AlarmClockImpl()
    }

    fun provideLiveDataHolder(): LiveDataHolder<LazyDialogInitializer> {
        // Unlike the other two methods, this returns DialogLiveDataHolderImpl itself instead of
        // constructing an instance, so every caller gets that same reference.
        return DialogLiveDataHolderImpl
    }

    fun provideMsaManager(): IMultiSystemAccessManager {
        return MultiSystemAccessManager()
    }
}
