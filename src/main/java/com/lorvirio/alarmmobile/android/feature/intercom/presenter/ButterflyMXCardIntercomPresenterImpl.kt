package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.ButterflyMXIntercomWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * The ButterflyMX intercom card: each reader of the intercom, which the user can buzz open. The
 * readers are asked for when the card starts; a reader's row opens no dialog (the intercom's screen buzzes it).
 */
class ButterflyMXCardIntercomPresenterImpl(alarmApplication: AlarmApplication) : CardIntercomPresenter(alarmApplication) {

    override fun onStart() {
        super.onStart()
        // The readers' reply lays the card out again: ask once for each dashboard's readers, and
        // take the next readers cached after asking as the reply, not asking again for it.
        val cached = readersResponse
        if (cached === seen) return
        seen = cached
        pending = !pending
        if (pending) client?.doGetButterflyMXReaderListRequest(false)
    }

    private val readersResponse
        get() = mAlarmApplication.getCachedResponse(GetButterflyMXReadersListResponse::class.java)

    private val readers
        get() = readersResponse?.readerItems.orEmpty()

    override fun getRows(): List<Pair<String, String>> =
        readers.map { it.description to mAlarmApplication.context.getString(R.string.intercom_reader_buzz_open_available) }

    override fun getRowDialog(position: Int, viewMetricLocation: String): DialogFragment? =
        BaseCardIntercomPresenterIntercomPresentableListCreatorProvider()
            .createPresentableListCreator(mAlarmApplication, mMsaManager.hasSufficientPermissions(ButterflyMXIntercomWritePermissionsChecker()))
            .createPresentableList(readers).getOrNull(position)?.getDialogFragment(position, viewMetricLocation)

    private companion object {
        /** The readers last seen (asked for, or their reply), and whether that reply is still awaited. */
        var seen: BaseResponse? = null
        var pending = false
    }
}
