/*
 * A presenter with no view type and an AlarmNoClientImpl client, for screens that send no
 * requests; it builds its own MultiSystemAccessManager and RequestProcessor instead of taking them
 * from the caller.
 */
package com.lorvirio.alarmmobile.android.presenter

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AlarmNoPresenterImpl(application: AlarmApplication) :
    AlarmPresenterImpl<Any, AlarmNoClient>(application, MultiSystemAccessManager(), RequestProcessor()),
    AlarmNoPresenter {

    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()
}
