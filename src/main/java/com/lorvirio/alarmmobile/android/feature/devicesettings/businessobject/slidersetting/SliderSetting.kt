package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting

/**
 * A setting set on a slider.
 */
class SliderSetting : BaseSetting()
