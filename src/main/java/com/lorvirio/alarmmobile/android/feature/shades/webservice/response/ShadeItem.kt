package com.lorvirio.alarmmobile.android.feature.shades.webservice.response

/**
 * A shade of the system: its state code ([shadeState]: 2 closed, 3 open, or an error code), how
 * far it is open ([shadeLevel], percent) and its name.
 */
class ShadeItem(
    val id: Int,
    var shadeState: Int = 0,
    var shadeLevel: Int = 0,
    val description: String = ""
)
