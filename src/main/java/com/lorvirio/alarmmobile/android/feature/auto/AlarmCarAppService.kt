package com.lorvirio.alarmmobile.android.feature.auto

import androidx.car.app.CarAppService
import androidx.car.app.Session
import androidx.car.app.validation.HostValidator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager

/**
 * The app's Android Auto entry: the car's head unit binds it and gets one [AlarmCarSession], which
 * hears the app's request errors while it lives.
 */
class AlarmCarAppService : CarAppService() {

    override fun createHostValidator(): HostValidator =
        HostValidator.Builder(applicationContext).addAllowedHosts(androidx.car.app.R.array.hosts_allowlist_sample).build()

    override fun onCreateSession(): Session = AlarmCarSession(this).also { session ->
        AlarmDelegatesManager.addAlarmDelegate(session)
        session.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = AlarmDelegatesManager.removeAlarmDelegate(session)
        })
    }
}
