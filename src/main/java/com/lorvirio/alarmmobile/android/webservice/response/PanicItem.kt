package com.lorvirio.alarmmobile.android.webservice.response

import java.io.Serializable

/**
 * A panic the user can raise from the security card (passed on to the panic countdown).
 */
class PanicItem : Serializable
