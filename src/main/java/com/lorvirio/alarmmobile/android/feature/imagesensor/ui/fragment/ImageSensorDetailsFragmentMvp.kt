/*
 * Shows an image sensor event's sensor name and the time its image was taken, with the views built
 * in code from the fragment's arguments. buildArgumentBundle packs those values from an event
 * model, newInstance attaches the bundle and onCreateView reads it back. A fragment made without
 * arguments throws at requireArguments.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import java.text.DateFormat
import java.util.TimeZone

/**
 * The details of an image sensor event, in their plainest form: the sensor's name and when the
 * image was taken, in the device's time zone.
 */
class ImageSensorDetailsFragmentMvp : AlarmFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // The date uses the MEDIUM style and the time the SHORT style, in the zone named by the
        // argument. An unknown zone id makes TimeZone fall back to GMT.
        val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).apply {
            timeZone = TimeZone.getTimeZone(args.getString(DEVICE_TIME_ZONE_ID_KEY))
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // setPadding takes pixels, so 48 is not scaled for screen density.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = args.getString(DEVICE_DESCRIPTION_KEY) })
            // The stored value is the event date in epoch milliseconds, and a missing key reads as
            // 0, which is the epoch itself.
            addView(TextView(context).apply { text = format.format(java.util.Date(args.getLong(EVENT_DATE_KEY))) })
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.image_sensor_details_title

    override fun showBackArrow(): Boolean = true

    companion object {
        private const val DEVICE_DESCRIPTION_KEY = "DEVICE_DESCRIPTION"
        private const val DEVICE_ID_KEY = "DEVICE_ID"
        private const val EVENT_DATE_KEY = "EVENT_DATE"
        private const val CUSTOMER_ID_KEY = "CUSTOMER_ID"
        private const val DEVICE_TIME_ZONE_ID_KEY = "DEVICE_TIME_ZONE_ID"

        fun newInstance(arguments: Bundle) = ImageSensorDetailsFragmentMvp().apply { this.arguments = arguments }

        @Suppress("UNUSED_PARAMETER")
        fun buildArgumentBundle(eventModel: EventHistoryItemContract, context: Context?, customerId: Int, deviceTimeZoneId: String) = Bundle().apply {
            putString(DEVICE_DESCRIPTION_KEY, eventModel.deviceDescription)
            putInt(DEVICE_ID_KEY, eventModel.deviceId)
            putLong(EVENT_DATE_KEY, eventModel.eventDate.time)
            putInt(CUSTOMER_ID_KEY, customerId)
            putString(DEVICE_TIME_ZONE_ID_KEY, deviceTimeZoneId)
        }
    }
}
