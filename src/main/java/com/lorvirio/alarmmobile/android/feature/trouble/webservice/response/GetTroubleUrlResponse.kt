package com.lorvirio.alarmmobile.android.feature.trouble.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse

/**
 * The troubleshooting page for one device's trouble condition, opened like any web view page.
 */
class GetTroubleUrlResponse : GetWebViewUrlResponse()
