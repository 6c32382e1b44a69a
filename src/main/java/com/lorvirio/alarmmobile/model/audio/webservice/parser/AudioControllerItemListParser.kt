package com.lorvirio.alarmmobile.model.audio.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.audio.webservice.response.AudioControllerItem
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "ac" element of the dashboard's "acl" list as one audio controller.
 */
class AudioControllerItemListParser : ArrayListParser<AudioControllerItem>() {

    override fun getListElementName(): String = "ac"

    override fun doParseListElement(parser: XmlPullParser): AudioControllerItem = AudioControllerItem()
}
