package com.lorvirio.alarmmobile.android.webservice.response

/**
 * A payment or a bill in the user's transaction history.
 */
class TransactionItem
