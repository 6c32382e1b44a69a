/*
 * Reads one wireless camera install command element from an XML pull stream into a
 * WirelessCameraInstallCommand. doParse remembers the depth it starts at and then walks tag by
 * tag. Attributes of the "cc" element fill the scalar values. Four list elements are handed to
 * nested list parsers that are given their child tag names, and other deeper elements are skipped.
 * When the end tag at the starting depth arrives, the command is built from what was collected,
 * with defaults for anything that never appeared.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.businessobject.RequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallCommand;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallPayloadVariable;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.parser.IntegerListParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WirelessCameraInstallCommandListItemParser extends BaseParser<WirelessCameraInstallCommand>
{
    @Override
    protected WirelessCameraInstallCommand doParse(final XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // The depth of the element this call starts on; the loop returns only on an end tag at
        // this same depth, so nested end tags do not stop it.
        final int startDepth = parser.getDepth();
        // These defaults are what the command gets when the matching element or attribute is
        // absent: empty strings, GET, zero and empty lists.
        String serviceToInvoke = "";
        String uri = "";
        String payload = "";
        String protocol = "";
        RequestTypeEnum requestType = RequestTypeEnum.GET;
        int commandId = 0;
        int commandType = 0;
        int commandTypeId = 0;
        int cameraAccess = 0;
        ArrayList<Integer> restrictionsList = new ArrayList<>();
        ArrayList<Integer> exceptionList = new ArrayList<>();
        ArrayList<WirelessCameraInstallPayloadVariable> payloadVariables = new ArrayList<>();
        ArrayList<String> supportedProtocols = new ArrayList<>();

        while (true)
        {
            if (parser.getEventType() == XmlPullParser.START_TAG)
            {
                switch (parser.getName())
                {
                    case "cc":
                        // Integer.parseInt throws NumberFormatException if an attribute holds
                        // non-numeric text, and that aborts the whole item parse.
                        commandTypeId = Integer.parseInt(getAttributeValue(parser, null, "ct", -1));
                        // The reqt number is turned into the enum here, and the enum is turned
                        // back into its int value when the command is built.
                        requestType = RequestTypeEnum.fromTypeId(Integer.parseInt(getAttributeValue(parser, null, "reqt", -1)));
                        serviceToInvoke = getAttributeValue(parser, null, "serv", "");
                        uri = getAttributeValue(parser, null, "uri", "");
                        payload = getAttributeValue(parser, null, "pay", "");
                        commandId = Integer.parseInt(getAttributeValue(parser, null, "cmid", -1));
                        commandType = Integer.parseInt(getAttributeValue(parser, null, "jt", -1));
                        cameraAccess = Integer.parseInt(getAttributeValue(parser, null, "ca", -1));
                        protocol = getAttributeValue(parser, null, "prt", "");
                        break;
                    case "restl":
                        // The parser's result replaces the empty default list, so a missing
                        // "restl" element leaves the list empty rather than null.
                        restrictionsList = new IntegerListParser("rest").parse(parser);
                        break;
                    case "exl":
                        exceptionList = new IntegerListParser("ex").parse(parser);
                        break;
                    case "pvl":
                        payloadVariables = new WirelessCameraInstallPayloadVariableListParser("pv").parse(parser);
                        break;
                    case "spol":
                        supportedProtocols = new StringListParser("spo").parse(parser);
                        break;
                    // Unknown child tags are skipped whole, including any text they carry.
                    default:
                        // The starting element is at startDepth, so it falls through here without
                        // being skipped and the loop moves on into its children; only deeper
                        // unknown elements are skipped.
                        if (parser.getDepth() > startDepth)
                        {
                            skipToEndTag(parser, parser.getDepth());
                        }
                        break;
                }
            }
            else if (parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == startDepth)
            {
                // requestType.getValue() hands the command the int form of the request type, not
                // the enum.
                return new WirelessCameraInstallCommand(commandId, commandType, commandTypeId, cameraAccess, requestType.getValue(), restrictionsList,
                        exceptionList, serviceToInvoke, uri, protocol, payload, payloadVariables, supportedProtocols);
            }

            // nextTag moves to the next start or end tag, skipping whitespace, and throws
            // XmlPullParserException if it meets other text.
            parser.nextTag();
        }
    }
}
