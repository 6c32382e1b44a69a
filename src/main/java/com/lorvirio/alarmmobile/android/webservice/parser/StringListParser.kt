package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parses the text of each repeating [listElementName] element of a list.
 */
class StringListParser(private val listElementName: String) : ArrayListParser<String>() {

    override fun getListElementName(): String = listElementName

    override fun doParseListElement(parser: XmlPullParser): String = parser.nextText()
}
