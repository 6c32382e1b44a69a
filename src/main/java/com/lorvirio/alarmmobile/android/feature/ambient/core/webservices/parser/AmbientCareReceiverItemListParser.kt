package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.parser

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/** The family circle's care receivers: `<crs><cr id="…" ic="…" nn="…"/></crs>`, in the dashboard and the participants reply. */
class AmbientCareReceiverItemListParser : ArrayListParser<AmbientCareReceiverItem>() {

    override fun getListElementName() = "cr"

    override fun doParseListElement(parser: XmlPullParser) =
        AmbientCareReceiverItem(getInteger(parser, "id", 0), getBoolean(parser, "ic", false), getString(parser, "nn", ""))
}
