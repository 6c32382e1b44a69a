package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting

/**
 * A setting picked from a list of options.
 */
class DropdownSetting : BaseSetting()
