/*
 * Builds the views for the rows of a video settings list: each subclass of this sealed item turns
 * its own data into a View when createView is called with the parent it will join. Link, Header,
 * Device, DeviceDetails and BatteryStatus go through the shared row builder, which inflates a
 * title and value layout and hides an empty value. The two overview tiles go through tile, which
 * stacks title, value and an optional subtitle in a padded vertical LinearLayout. Custom and
 * Button build their views directly, and the stateTextRes extension reduces a device status to one
 * string resource for the status tile.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewDeviceDetails
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDeviceUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel

/**
 * A row of a video settings list. Each kind builds its own view; [addDivider] draws a line under it.
 */
sealed class VideoSettingsSectionItem {
    /**
     * Mutable and false by default; no createView here reads it, so setting it does not change the
     * built view itself.
     */
    var addDivider: Boolean = false

    /**
     * Every implementation creates or inflates with the parent's context and never attaches the
     * result to parent, so the caller must add the returned view.
     */
    abstract fun createView(parent: ViewGroup): View

    /** A tappable row with a title and, on the right, an optional value. */
    class Link(@StringRes val textRes: Int, val actionText: String? = null, val action: () -> Unit) : VideoSettingsSectionItem() {
        /**
         * Passes action as the row's click handler, so the whole row is tappable; a null or empty
         * actionText hides the value view.
         */
        override fun createView(parent: ViewGroup): View =
            row(parent, parent.context.getString(textRes), actionText, action)
    }

    /** A section title, with an optional action on the right (e.g. add a device). */
    class Header(@StringRes val textRes: Int, val action: Action? = null) : VideoSettingsSectionItem() {
        /**
         * The right-hand action of a header: its label, an icon placed at the start of the label,
         * and a colour that is applied to the label text.
         */
        class Action(
            @StringRes val stringResourceId: Int,
            @DrawableRes val iconResourceId: Int,
            @ColorRes val tintResourceId: Int,
            val onClick: () -> Unit
        )

        override fun createView(parent: ViewGroup): View {
            /**
             * Built with no value and no click handler, so the value view starts GONE and tapping
             * the row itself does nothing; the action, if any, is wired onto the value view
             * instead.
             */
            val row = row(parent, parent.context.getString(textRes), null, null)
            /**
             * Passing a null typeface with BOLD keeps the default family and changes only the
             * style, which marks this row as a header.
             */
            row.findViewById<TextView>(R.id.video_settings_row_title).setTypeface(null, android.graphics.Typeface.BOLD)
            action?.let { action ->
                row.findViewById<TextView>(R.id.video_settings_row_value).apply {
                    // row hid the value view because no value was passed, so it has to be made
                    // visible again before it shows the action.
                    visibility = View.VISIBLE
                    setText(action.stringResourceId)
                    setTextColor(ContextCompat.getColor(context, action.tintResourceId))
                    // The icon goes on the start side at its intrinsic size; the three zeros leave
                    // the other sides without a drawable.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(action.iconResourceId, 0, 0, 0)
                    // Only the value view reacts to taps, not the rest of the header row.
                    setOnClickListener { action.onClick() }
                }
            }
            return row
        }
    }

    /** A video device of the list, with its battery level where it is shown. */
    class Device(val deviceUiModel: VideoSettingsDeviceUiModel, val onClick: () -> Unit) : VideoSettingsSectionItem() {
        override fun createView(parent: ViewGroup): View {
            // The battery text appears only when the battery model is Content; any other state
            // gives null, and row then hides the value view.
            val battery = (deviceUiModel.batteryStatusUiModel as? BatteryStatusUiModel.Content)?.let {
                parent.context.getString(R.string.video_settings_battery_status_percentage, it.lastUpdate.batteryLevel)
            }
            // The device name is the title, and a tap anywhere on the row calls onClick.
            return row(parent, deviceUiModel.name, battery, onClick)
        }
    }

    /** A fixed layout, filled by [bind]. */
    class Custom(@LayoutRes val layoutResourceId: Int, val bind: (View) -> Unit) : VideoSettingsSectionItem() {
        /**
         * Inflated with attachToRoot false, so the parent's layout params are applied but the view
         * is not added; bind runs on the new view before it is returned and so before it is
         * attached.
         */
        override fun createView(parent: ViewGroup): View =
            LayoutInflater.from(parent.context).inflate(layoutResourceId, parent, false).also(bind)
    }

    /** The device's name and model at the top of its overview; tapping it renames the device. */
    class DeviceDetails(val deviceId: Int, val details: DeviceOverviewDeviceDetails, val onClick: () -> Unit) : VideoSettingsSectionItem() {
        /**
         * takeIf yields null when canEditDeviceName is false, so row sets no click handler and the
         * row cannot be tapped; the model text fills the value slot and is hidden if it is null or
         * empty.
         */
        override fun createView(parent: ViewGroup): View =
            row(parent, details.deviceName, details.deviceModel, onClick.takeIf { details.canEditDeviceName })
    }

    /** The device status tile of the overview. */
    class DeviceOverviewDeviceStatus(val deviceId: Int, val status: DeviceStatusUiModel, val onClick: () -> Unit) : VideoSettingsSectionItem() {
        override fun createView(parent: ViewGroup): View {
            val context = parent.context
            // stateTextRes picks unavailable, loading, online or offline; the subtitle is the last
            // update time and is left out when there is no update.
            val value = context.getString(status.stateTextRes())
            return tile(parent, context.getString(R.string.video_settings_device_status), value, status.lastUpdate?.lastUpdated, onClick)
        }
    }

    /** The signal strength tile of the overview. */
    class DeviceOverviewSignalStrength(val deviceId: Int, val signalStrength: SignalStrengthUiModel, val onClick: () -> Unit) : VideoSettingsSectionItem() {
        override fun createView(parent: ViewGroup): View {
            val context = parent.context
            // Ethernet, NotSupported and Error show fixed text. Loading and Content fall to else,
            // where a reading shows its health text and no reading yet shows loading. For example,
            // Loading with a last reading of 55 shows the Fair text, because SignalHealth places
            // 40 to 69 in Fair.
            val value = when (signalStrength) {
                is SignalStrengthUiModel.Ethernet -> context.getString(R.string.video_settings_signal_strength_ethernet)
                is SignalStrengthUiModel.NotSupported -> context.getString(R.string.video_settings_signal_strength_not_supported)
                is SignalStrengthUiModel.Error -> context.getString(R.string.video_settings_status_unavailable)
                else -> signalStrength.lastUpdate?.let { context.getString(it.health.textRes) } ?: context.getString(R.string.video_settings_loading)
            }
            // The subtitle is the reading's formatted time, so Ethernet, NotSupported and Error
            // tiles, whose lastUpdate stays null, get only two lines.
            return tile(parent, context.getString(R.string.video_settings_signal_strength), value, signalStrength.lastUpdate?.lastUpdate, onClick)
        }
    }

    /** The battery level row of the overview. */
    class BatteryStatus(val deviceId: Int, val model: BatteryStatusUiModel, val onClick: () -> Unit) : VideoSettingsSectionItem() {
        override fun createView(parent: ViewGroup): View {
            // Shows the level whenever model.lastUpdate is non-null, whatever the model's
            // subclass, unlike Device, which requires Content; with no update the value view is
            // hidden.
            val level = model.lastUpdate?.let {
                parent.context.getString(R.string.video_settings_battery_status_percentage, it.batteryLevel)
            }
            return row(parent, parent.context.getString(R.string.video_settings_device_overview_battery_status), level, onClick)
        }
    }

    /** A full-width button, tinted when [backgroundTintRes] is given. */
    class Button(@StringRes val titleRes: Int, @ColorRes val backgroundTintRes: Int? = null, val onClick: () -> Unit) : VideoSettingsSectionItem() {
        override fun createView(parent: ViewGroup): View =
            android.widget.Button(parent.context).apply {
                // The button is created in code rather than inflated, so full width and
                // wrap-content height must be set here for the parent to receive them.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setText(titleRes)
                // With no tint resource, the button keeps the background its theme gives it.
                backgroundTintRes?.let { backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, it)) }
                setOnClickListener { onClick() }
            }
    }

    /**
     * Shared row builder: inflates the common row layout without attaching it, sets the title,
     * shows the value view only for non-null, non-empty text, and sets a click handler only when
     * onClick is given.
     */
    protected fun row(parent: ViewGroup, title: CharSequence, value: CharSequence?, onClick: (() -> Unit)?): View {
        val row = LayoutInflater.from(parent.context).inflate(R.layout.video_settings_row, parent, false)
        row.findViewById<TextView>(R.id.video_settings_row_title).text = title
        row.findViewById<TextView>(R.id.video_settings_row_value).apply {
            text = value
            // An empty string is hidden just like null; for example, an actionText of "" gives a
            // GONE value view.
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // A null onClick leaves the row with no click handler from this code.
        onClick?.let { click -> row.setOnClickListener { click() } }
        return row
    }

    /**
     * Tile builder for the overview: a vertical, horizontally centred column of plain TextViews,
     * always clickable because onClick is not nullable.
     */
    protected fun tile(parent: ViewGroup, title: CharSequence, value: CharSequence, subtitle: CharSequence?, onClick: () -> Unit): View =
        LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Converts 16 dp to pixels and truncates: a density of 2.0 gives 32 px, 1.5 gives 24,
            // and 1.33 gives 21 (from 21.28).
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            // listOfNotNull drops only a null subtitle, so a tile holds two or three TextViews in
            // the order title, value, subtitle; an empty subtitle string would still add a line.
            listOfNotNull(title, value, subtitle).forEach { text -> addView(TextView(context).apply { this.text = text }) }
            // Unlike row, a tile always gets a click handler.
            setOnClickListener { onClick() }
        }
}

/**
 * A device status as one word: unavailable after an error, loading before a first reading, else
 * online or offline (the overview's tile and the device status page).
 */
@StringRes
internal fun DeviceStatusUiModel.stateTextRes(): Int {
    // Copied into a local so that, after the null check, the compiler can treat update as non-null
    // when reading isOnline.
    val update = lastUpdate
    // Order matters: Error wins even if a last reading exists, then no reading means loading, and
    // only an actual reading chooses online or offline.
    return when {
        this is DeviceStatusUiModel.Error -> R.string.video_settings_status_unavailable
        update == null -> R.string.video_settings_loading
        update.isOnline -> R.string.video_settings_device_status_online
        else -> R.string.video_settings_device_status_offline
    }
}
