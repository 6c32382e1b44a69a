/*
 * Reads one trip element from an XML pull stream into a TripItem. doParse walks tags until that
 * element closes. The trip's own tag supplies scalar fields through parseAttributes, and child
 * tags hand the parser to the alert list and location parsers, which fill the alerts and the start
 * and end positions. Parsing must begin with the parser on the trip's start tag, because that
 * tag's depth marks where to stop.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TripItemParser extends BaseParser<TripItem> {

    private final String mListItemName;

    public TripItemParser(String listItemName) {
        mListItemName = listItemName;
    }

    @Override
    protected TripItem doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        TripItem returnResult = new TripItem();

        // A start tag and its matching end tag report the same depth. If the item opens at depth
        // 3, a child sp ends at depth 4 and is passed over, and the item's own end tag at depth 3
        // returns the result.
        int depth = xpp.getDepth();

        while(true) {
            int eventType = xpp.getEventType();

            if (eventType == XmlPullParser.START_TAG) {
                String name = xpp.getName();

                if (name.equals(mListItemName)) {
                    parseAttributes(returnResult, xpp);
                } else {
                    // Other tag names fill nothing, and the loop just moves on to the next tag.
                    switch (name) {
                        case "tal": {
                            returnResult.setTripAlertsList(new TripAlertItemListParser().parse(xpp));
                            break;
                        }
                        case "ep": {
                            returnResult.setEndPosition(new CarLocationItemParser().parse(xpp));
                            break;
                        }
                        case "sp": {
                            returnResult.setStartPosition(new CarLocationItemParser().parse(xpp));
                            break;
                        }
                    }
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if (xpp.getDepth() == depth)
                    return returnResult;
            }

            xpp.nextTag();
        }
    }

    protected void parseAttributes(TripItem tripItem, XmlPullParser xpp) {
        // Each getter receives the fallback written beside the attribute name, either 0 or an
        // empty string.
        tripItem.setTripId(getLong(xpp, "ti", 0));
        tripItem.setDistance(getDouble(xpp, "d", 0));
        tripItem.setMileage(getDouble(xpp, "m", 0));
        tripItem.setFuelConsumed(getDouble(xpp, "fc", 0));
        tripItem.setMaxSpeed(getDouble(xpp, "ms", 0));
        tripItem.setDistanceUnits(DistanceUnitsEnum.fromInt(getInteger(xpp, "du", 0)));
        tripItem.setStartTimeUTC(getString(xpp, "st", ""));
        tripItem.setEndTimeUTC(getString(xpp, "et", ""));

        // Idling time is only set when the attribute is present.
        if (xpp.getAttributeValue(null, "itis") != null) {
            tripItem.setIdlingInSeconds(getInteger(xpp, "itis", 0));
        }
    }
}
