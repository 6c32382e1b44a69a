package com.lorvirio.alarmmobile.model.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parses integer values contained in a flat list.  The caller will supply the name of the repeating XML element containing the integers.
 */
class IntegerListParser(
    /**
     * The name of the repeating element within the list.
     */
    private val mListElementName: String?
) : ArrayListParser<Int>() {
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseListElement(parser: XmlPullParser): Int {
        // Empty or non-numeric text throws NumberFormatException. The item is not skipped.
        return parser.nextText().toInt()
    }

    override fun getListElementName(): String? = mListElementName
}
