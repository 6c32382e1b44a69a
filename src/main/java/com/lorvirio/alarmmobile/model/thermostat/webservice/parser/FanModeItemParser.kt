package com.lorvirio.alarmmobile.model.thermostat.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.thermostat.businessobject.FanMode
import org.xmlpull.v1.XmlPullParser

/**
 * FanModeItem businessobject parser.
 */
class FanModeItemParser : BaseParser<FanMode>()
{
    /**
     * Method implemented by the subclass to perform the actual parsing.
     *
     * @param parser XML parser.
     *
     * @return The parsed businessobject.
     */
    override fun doParse(parser: XmlPullParser?): FanMode {
        val fanModeItem : FanMode = FanMode()
        // A missing "m" or "d" attribute falls back to -1, so a mode or duration of -1 marks an
        // absent value. The item is still returned in that case.
        parseAttributes(fanModeItem, parser)
        return fanModeItem
    }

    /**
     * Parses the node attributes.
     *
     * @param fanModeItem Fan mode item to use.
     * @param parser XML parser.
     */
    protected fun parseAttributes(fanModeItem: FanMode?, parser: XmlPullParser?)
    {
        // Mode
        fanModeItem?.mode = getAttributeValue(parser, null, "m", -1).toInt()

        // Duration
        fanModeItem?.duration = getAttributeValue(parser, null, "d", -1).toInt()
    }

}
