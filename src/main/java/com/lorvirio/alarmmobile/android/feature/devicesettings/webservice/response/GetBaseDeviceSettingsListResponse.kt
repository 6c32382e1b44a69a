package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * A device's settings list: its groups (e.g. its documents).
 */
class GetBaseDeviceSettingsListResponse(
    var settingGroups: ArrayList<SettingGroup> = ArrayList(),
) : BaseMwsResponse()
