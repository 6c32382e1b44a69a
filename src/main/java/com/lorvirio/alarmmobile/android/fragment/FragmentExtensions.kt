package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Makes the page act for the system [customerId] instead of the selected one.
 */
fun <T : AlarmFragment> T.withCustomerId(customerId: Int): T = apply {
    (arguments ?: Bundle().also { arguments = it }).putInt("CUSTOMER_ID", customerId)
}
