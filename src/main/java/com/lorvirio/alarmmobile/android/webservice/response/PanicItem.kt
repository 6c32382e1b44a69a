package com.lorvirio.alarmmobile.android.webservice.response

import java.io.Serializable

/**
 * A panic the user can raise from the security card (passed on to the panic countdown): its kind
 * as the panic's event type ([panicType]: 200 fire, 201 medical, 202 police, 203 silent police)
 * and the name shown for it.
 */
class PanicItem(val panicType: Int = 0, val description: String = "") : Serializable
