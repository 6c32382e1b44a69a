package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

/**
 * Forms the BuzzOpen response object returned from MWS.
 */
public class BuzzOpenReaderResponse extends BaseMwsResponse {
}
