package com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.GetTroubleUrlResponse
import com.lorvirio.alarmmobile.android.webservice.parser.GetWebViewUrlResponseParser

/**
 * Reads the troubleshooting page reply, shaped as every web page reply.
 */
class GetTroubleUrlResponseParser : GetWebViewUrlResponseParser<GetTroubleUrlResponse>(::GetTroubleUrlResponse)
