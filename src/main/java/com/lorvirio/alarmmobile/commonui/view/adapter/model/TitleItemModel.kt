package com.lorvirio.alarmmobile.commonui.view.adapter.model

import androidx.annotation.StringRes

/**
 * A title row shown above the items of a list.
 */
data class TitleItemModel(@StringRes val titleRes: Int)
