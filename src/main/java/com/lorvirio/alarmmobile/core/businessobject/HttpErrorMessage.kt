package com.lorvirio.alarmmobile.core.businessobject

/**
 * The server's error text and the text to show the user.
 */
data class HttpErrorMessage(val serverErrorMessage: String?, val displayErrorMessage: String?)
