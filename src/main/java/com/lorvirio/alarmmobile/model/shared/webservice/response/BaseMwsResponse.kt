package com.lorvirio.alarmmobile.model.shared.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.Json

/**
 *
 * Base Mws Response class
 * This response is a base class for all MWS responses from which other responses derived
 */

open class BaseMwsResponse : BaseResponse() {

    /*
     * DidSeamlesslyLogin
     * Value: true/false
     * Indicates if the user successfully logged in or not
     */
    @Json(name = "DidSeamlesslyLogin")
    var didSeamlesslyLogin: Boolean = false

    /*
     * Success
     * Value: true/false
     * Indicates if the web service request was processed successfully or not
     */
    @ForceStringToBoolean
    @Json(name = "Success")
    open var isSuccess: Boolean = false

    /*
     * ErrorMessage
     * Value: string
     * If the request fails, a user friendly error message
     */
    @Json(name = "ErrorMessage")
    open var errorMessage: String? = null

    /*
     * TokenStatus
     * Value: int
     * Status of the token used for the request
     */
    @Json(name = "TokenStatus")
    var tokenStatus: Int = 0

    /**
     * Null when the server omits the field.
     */
    @Json(name = "SeamlessLoginData")
    var seamlessLoginData: SeamlessLoginData? = null

    /**
     * Null when the server omits the field.
     */
    @Json(name = "SelectedCustomerPermissions")
    var selectedCustomerPermissions: CustomerPermissionItem? = null

    /*
     * urlToken
     * Value: string
     * Token redirect URL returned by the server
     */
    @Json(name = "TokenRedirectUrl")
    var urlToken: String? = null

    /**
     * The property's JVM getter is getDidSeamlesslyLogin, so this explicit method does not clash
     * with it. It gives callers a didSeamlesslyLogin() call. An absent field reads as false.
     */
    fun didSeamlesslyLogin(): Boolean {
        return didSeamlesslyLogin
    }

}
