package com.lorvirio.alarmmobile.android.util.countrycode

import android.content.Context
import android.telephony.TelephonyManager
import com.lorvirio.alarmmobile.api.AlarmApplication
import java.util.Locale

/**
 * Finds the country the phone is in: the mobile network's country, else the SIM's, else the
 * phone's locale; and tells [countryCodeResultListener].
 */
class CountryCodeProvider(
    private val application: AlarmApplication,
    private val countryCodeResultListener: CountryCodeResultListener
) {

    fun requestCountryCode() {
        val telephonyManager = application.context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val countryCode = listOfNotNull(telephonyManager?.networkCountryIso, telephonyManager?.simCountryIso, Locale.getDefault().country)
            .firstOrNull { it.isNotEmpty() }.orEmpty()
        countryCodeResultListener.onCountryCodeResult(countryCode.uppercase(Locale.ROOT))
    }
}
