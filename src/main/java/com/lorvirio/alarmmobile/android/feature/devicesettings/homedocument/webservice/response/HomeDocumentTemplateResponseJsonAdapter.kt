/*
 * Reads any template reply by skipping it whole and writes it as an empty object.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

class HomeDocumentTemplateResponseJsonAdapter :
    EmptyReplyJsonAdapter<HomeDocumentTemplateResponse>("HomeDocumentTemplateResponse", ::HomeDocumentTemplateResponse)
