package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting

/**
 * A button shown below a settings list.
 */
class BottomButtonSetting : BaseSetting()
