package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Reads a cars reply whose root element [root] holds one list, [listNode], read by [listParser]
 * and handed to [setList]. A reply without the list gets an empty one.
 */
internal class ListResponseParser<R : BaseMwsResponse, I>(
    private val root: String,
    private val listNode: String,
    private val response: R,
    private val listParser: () -> BaseParser<ArrayList<I>>,
    private val setList: R.(ArrayList<I>) -> Unit,
) : BaseResponseParser<R>() {

    override fun doParse(parser: XmlPullParser): R {
        response.setList(ArrayList())
        parseResponse(root, response, parser)
        return response
    }

    override fun parseInnerNode(innerNodeName: String, response: R, parser: XmlPullParser) {
        if (innerNodeName == listNode) response.setList(listParser().parse(parser))
        else super.parseInnerNode(innerNodeName, response, parser)
    }
}
