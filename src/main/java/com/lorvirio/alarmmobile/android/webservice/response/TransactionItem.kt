package com.lorvirio.alarmmobile.android.webservice.response

/**
 * A payment or a bill in the user's transaction history. A bill is shown from its [url] when it
 * has one, else as the PDF the [downloadAuthToken] unlocks.
 */
class TransactionItem(
    val id: Int,
    /** 0: payment, 1: bill. */
    val groupId: Int,
    val date: String,
    val description: String,
    val amount: String,
    val method: String,
    val paperless: Boolean,
    val paymentNote: String,
    val voided: Boolean,
    val downloadAuthToken: String,
    val url: String
)
