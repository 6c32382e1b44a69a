package com.lorvirio.alarmmobile.presentation.activity.insets

import android.view.View
import java.util.EnumSet

/**
 * The sides of one view that make room for the system bars.
 */
class InsetConfig(val masks: EnumSet<InsetMask>, val view: View)
