package com.lorvirio.alarmmobile.model.thermostat.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.thermostat.businessobject.SetpointPresetItem
import org.xmlpull.v1.XmlPullParser

/**
 * SetpointPresetItem businessobject parser.
 */
class SetpointPresetItemParser : BaseParser<SetpointPresetItem>()
{

    /**
     * Method implemented by the subclass to perform the actual parsing.
     *
     * @param parser XML parser.
     *
     * @return The parsed businessobject.
     */
    override fun doParse(parser: XmlPullParser?): SetpointPresetItem {
        val setpointPresetItem : SetpointPresetItem = SetpointPresetItem()
        // A missing "s" yields a setpoint of -1.0 and a missing "st" a type of -1. The item is
        // returned either way, so callers see -1 rather than null.
        parseAttributes(setpointPresetItem,parser)
        return setpointPresetItem
    }

    /**
     * Parses the node attributes.
     *
     * @param setpointPresetItem setpoint preset item to use
     * @param parser XML parser.
     */
    protected fun parseAttributes(setpointPresetItem: SetpointPresetItem?, parser: XmlPullParser?)
    {
        // Setpoint
        setpointPresetItem?.setpoint = getAttributeValue(parser, null, "s", -1).toDouble()

        // Setpoint Type
        setpointPresetItem?.setpointType = getAttributeValue(parser,null, "st",-1).toInt()
    }
}
