package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * Single-selection sheet of a thermostat's fan modes with an Apply button, like the mode sheet; the
 * card sends the chosen fan mode when the sheet returns.
 */
class ThermostatFanSettingActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    items: List<ThermostatActionSheetSettingRowItemModel>,
    selectedIndex: Int
) : ThermostatModeSettingActionSheetPresenter(alarmApplication, msaManager, requestProcessor, items, selectedIndex) {

    override fun getAccessibilityTitlePair(): Pair<Int, Int> =
        Pair(R.string.accessibility_thermostat_fan_action_sheet_title, R.string.accessibility_thermostat_fan_dialog_title)

    override fun getActionSheetTitle(): UiText = UiText.Resource(R.string.fan)
}
