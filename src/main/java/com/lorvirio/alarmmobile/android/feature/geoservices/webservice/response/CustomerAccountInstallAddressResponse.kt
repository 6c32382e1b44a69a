/*
 * Holds the account's install-address country code, which stays empty until it is set.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

class CustomerAccountInstallAddressResponse : BaseMwsResponse() {

    var countryCode: String = ""

}
