package com.lorvirio.alarmmobile.android.webservice.response

/**
 * Sent with the doorbell list when a doorbell lost its connection and can be set up again.
 */
class DoorbellRecoveryInfo
