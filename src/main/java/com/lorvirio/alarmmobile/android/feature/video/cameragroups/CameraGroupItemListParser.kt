package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads each "cg" element as one camera group: "id", the name "nm", the type "gt" and the ids of
 * its cameras in order, comma separated, in "cids".
 */
class CameraGroupItemListParser : ArrayListParser<CameraGroupItem>() {

    override fun getListElementName(): String = "cg"

    override fun doParseListElement(parser: XmlPullParser): CameraGroupItem = CameraGroupItem(
        id = getString(parser, "id", "0").toLongOrNull() ?: 0L,
        name = getString(parser, "nm", ""),
        groupType = getInteger(parser, "gt", 0),
        cameraIds = getString(parser, "cids", "").split(',').filter { it.isNotBlank() }
    )
}
