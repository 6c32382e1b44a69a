/*
 * Builds a TroubleItem from the attributes of the current XML element, mapping each short
 * attribute name onto one setter. doParse only creates the item and passes it to parseAttributes.
 * parseAttributes reads every value through BaseParser's typed getters, giving a fallback for
 * each.
 */
package com.lorvirio.alarmmobile.model.trouble.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.trouble.businessobject.TroubleItem
import com.lorvirio.alarmmobile.model.trouble.businessobject.TroubleTypeEnum
import org.xmlpull.v1.XmlPullParser

internal class TroubleItemParser : BaseParser<TroubleItem?>() {

    /**
     *
     * Creates a TroubleItem from the attributes of the current element.
     *
     */
    override fun doParse(parser: XmlPullParser?): TroubleItem? {
        val item: TroubleItem = TroubleItem()
        parseAttributes(item, parser)
        return item
    }

    /**
     *
     * Parse the attributes of a TroubleItem
     *
     */
    protected fun parseAttributes(item: TroubleItem?, parser: XmlPullParser?) {
        // A null item is ignored and nothing is set.
        if (item != null) {
            item.setTroubleDescription(getString(parser, "td", ""))
            // An absent "tt" gives 0, which goes to TroubleTypeEnum.fromInt like any other code.
            val troubleType: Int = getInteger(parser, "tt", 0)
            item.setTroubleType(TroubleTypeEnum.fromInt(troubleType))
            val beeper: Boolean = getBoolean(parser, "ticpb", false)
            item.setIsBeeperTroubleCondition(beeper)
            val deviceId: Int = getInteger(parser, "id", 0)
            item.setDeviceId(deviceId)
            val actionable: Boolean = getBoolean(parser, "act", false)
            item.setIsActionable(actionable)
            // The two condition fields fall back to -1 rather than 0, unlike deviceId and the
            // trouble type.
            val conditionType: Int = getInteger(parser, "tc", -1)
            item.setTroubleConditionType(conditionType)
            val chargePriority: Int = getInteger(parser, "socp", -1)
            item.setStateOfChargePriority(chargePriority)
            item.setTroubleConditionSummary(getString(parser, "tcs", ""))
            item.setTroubleSubTypeDescription(getString(parser, "tstd", ""))
        }
    }
}
