package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The reply to opening or closing readers: the readers the server accepted the command for.
 */
class OpenCloseReaderResponse : BaseMwsResponse() {

    var validatedReaderIds: List<Int> = emptyList()
}
