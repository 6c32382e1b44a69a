package com.lorvirio.alarmmobile.android.webservice.response

import android.os.Parcelable
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import kotlinx.parcelize.Parcelize

/**
 * The user's billing summary, handed to the payment method screens.
 */
@Parcelize
class GetBillingSummaryResponse : BaseMwsResponse(), Parcelable
