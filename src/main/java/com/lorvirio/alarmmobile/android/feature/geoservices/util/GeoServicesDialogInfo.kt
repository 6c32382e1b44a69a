package com.lorvirio.alarmmobile.android.feature.geoservices.util

import android.app.Activity
import androidx.fragment.app.Fragment

/** Who asks for a geo-services dialog and the request code its answer comes back with. */
data class GeoServicesDialogInfo(val fragment: Fragment, val requestCode: Int, val activity: Activity)
