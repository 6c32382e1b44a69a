/*
 * Response type for the buzz-open readers call, adding nothing to BaseMwsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

class BuzzOpenReadersResponse : BaseMwsResponse()
