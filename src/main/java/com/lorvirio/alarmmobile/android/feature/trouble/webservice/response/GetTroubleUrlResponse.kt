package com.lorvirio.alarmmobile.android.feature.trouble.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse

/**
 * The troubleshooting page of one device's trouble condition.
 */
class GetTroubleUrlResponse : GetWebViewUrlResponse()
