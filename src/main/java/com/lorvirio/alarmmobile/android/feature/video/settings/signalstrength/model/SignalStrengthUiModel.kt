package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.util.AlarmDateUtils

/**
 * What the signal strength tile and page show: loading (with the last reading, if any), a reading,
 * a wired device, a device that gives no reading, or an error.
 */
sealed class SignalStrengthUiModel {
    open val lastUpdate: Update? = null

    data class Loading(override val lastUpdate: Update?) : SignalStrengthUiModel()

    data class Content(val update: Update) : SignalStrengthUiModel() {
        override val lastUpdate: Update = update
    }

    data object Ethernet : SignalStrengthUiModel()

    data object NotSupported : SignalStrengthUiModel()

    data object Error : SignalStrengthUiModel()

    /** A reading, its health and when it was read (formatted). */
    data class Update(val strength: Int, val health: SignalHealth, val lastUpdate: String)

    companion object {
        fun toUiModel(signalStrength: SignalStrength, application: AlarmApplication): SignalStrengthUiModel =
            Content(
                Update(
                    strength = signalStrength.signalStrength,
                    health = SignalHealth[signalStrength.signalStrength],
                    lastUpdate = AlarmDateUtils.formatDateTime(
                        application.context,
                        "M/d/yyyy hh:mm:ss a (z)",
                        "M/d/yyyy HH:mm:ss (z)",
                        signalStrength.lastUpdatedUtcTimestamp
                    )
                )
            )
    }
}

/**
 * How good a signal strength reading (percent) is.
 */
enum class SignalHealth(@StringRes val textRes: Int) {
    Poor(R.string.video_settings_signal_health_poor),
    Fair(R.string.video_settings_signal_health_fair),
    Good(R.string.video_settings_signal_health_good);

    companion object {
        operator fun get(signalStrength: Int): SignalHealth = when {
            signalStrength < 40 -> Poor
            signalStrength < 70 -> Fair
            else -> Good
        }
    }
}

/** A row of the signal strength history. */
data class SignalStrengthHistoryItemUiModel(val data: Data, val timestamp: String) {
    sealed class Data {
        data object Unknown : Data()
        data class Content(val signalStrength: Int, val health: SignalHealth) : Data()
    }
}

sealed class SignalStrengthHistoryState {
    data object Loading : SignalStrengthHistoryState()
    data object Empty : SignalStrengthHistoryState()
    data class Content(val items: List<SignalStrengthHistoryItemUiModel>) : SignalStrengthHistoryState()
}
