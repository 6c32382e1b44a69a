/*
 * Shows a dialog for one reader, whose id arrives in the fragment arguments. onCreateDialog
 * creates a ReaderPresenterImpl, calls onCreate on it and attaches this view, then reads the
 * reader's item for the title. When the presenter reports write permission, it lists three
 * commands, and a tapped command's index is sent back to the presenter. The presenter is kept in a
 * field so onDestroy can detach and destroy it, and dismissDialog lets the presenter close the
 * dialog.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.accesscontrol.presenter.ReaderPresenterImpl
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * One reader's command dialog: its name and state, and (with write permission) unlock, buzz open
 * and lock, in the presenter's button order 0, 1, 2.
 */
class ReaderDialogFragment : AppCompatDialogFragment(), ReaderDialogView {

    /**
     * Null until onCreateDialog runs. The safe calls in onDestroy skip cleanup when no presenter
     * was made.
     */
    private var presenter: ReaderPresenterImpl? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The application context is cast to AlarmApplication. getInt returns 0 if the id argument
        // is absent, and requireArguments throws if the fragment has no arguments at all.
        val readerPresenter = ReaderPresenterImpl(
            requireContext().applicationContext as AlarmApplication, requireArguments().getInt(ARG_DEVICE_ID)
        ).also { presenter = it }
        // onCreate and attachView both run before getDialogItem, so the item is read from a
        // created presenter that already has this view attached.
        readerPresenter.onCreate()
        readerPresenter.attachView(this, null)
        // The item may be null, and in that case the title below is left null.
        val reader = readerPresenter.getDialogItem()
        // Without write permission the array is empty, so the dialog shows only its title. With
        // it, which is 0 for unlock, 1 for buzz open and 2 for lock, matching the array order.
        val commands = if (readerPresenter.hasWritePermission()) {
            arrayOf(getString(R.string.reader_unlock), getString(R.string.reader_buzz_open), getString(R.string.reader_lock))
        } else {
            emptyArray()
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(reader?.let { "${it.deviceDescription} · ${it.deviceStatusDescription}" })
            .setItems(commands) { _, which -> readerPresenter.onCommandButtonPress(which) }
            .create()
    }

    /**
     * dismissAllowingStateLoss does not throw if the fragment's state has already been saved,
     * whereas dismiss would throw there.
     */
    override fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    /**
     * The view is detached before the presenter is destroyed, and super.onDestroy runs last.
     */
    override fun onDestroy() {
        presenter?.detachView()
        presenter?.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Of the four argument keys that newInstance writes, only this one is read in this class.
         */
        private const val ARG_DEVICE_ID = "DEVICE_ID"

        /**
         * [targetTag] is the screen that opened it, [position] the reader's place in its list and
         * [viewMetricLocation] where it was opened from.
         */
        @JvmStatic
        fun newInstance(deviceId: Int, targetTag: String?, position: Int, viewMetricLocation: String): ReaderDialogFragment =
            ReaderDialogFragment().apply {
                // targetTag may be null and is stored as a null string. Position and metric
                // location are stored under their literal keys.
                arguments = bundleOf(
                    ARG_DEVICE_ID to deviceId, "TARGET_TAG" to targetTag, "POSITION" to position,
                    "VIEW_METRIC_LOCATION" to viewMetricLocation
                )
            }
    }
}
