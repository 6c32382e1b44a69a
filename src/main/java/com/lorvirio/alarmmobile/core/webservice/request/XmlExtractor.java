/*
 * Turns a raw XML reply body into the request's response object. doExtractResponse can first copy
 * the whole body into memory to log it. It then positions a pull parser without namespace
 * processing on the root start tag and hands it to the request's doParseXml.
 */
package com.lorvirio.alarmmobile.core.webservice.request;

import android.util.Xml;

import com.lorvirio.alarmmobile.core.util.BaseLogger;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads an XML reply and hands it, positioned on the root element, to the request's
 * {@link BaseRequest#doParseXml}.
 *
 * @param <T> the response type
 */
public class XmlExtractor<T> {

    private final BaseRequest<T> mRequest;
    private final boolean mLogResponse;

    public XmlExtractor(final BaseRequest<T> request, final boolean logResponse) {
        mRequest = request;
        mLogResponse = logResponse;
    }

    public T doExtractResponse(final InputStream inputStream) throws Exception {
        InputStream stream = inputStream;
        // A stream can be read only once, so when logging, the body is buffered in full and
        // parsing continues from the in-memory copy.
        if (mLogResponse) {
            final ByteArrayOutputStream copy = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) > -1) {
                copy.write(buffer, 0, read);
            }
            BaseLogger.pi(copy.toString(StandardCharsets.UTF_8.name()));
            stream = new ByteArrayInputStream(copy.toByteArray());
        }
        final XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // A null encoding leaves the parser to take the encoding from the XML declaration or its
        // own default.
        parser.setInput(stream, null);
        // Skips the prolog and whitespace; an empty body or other leading content makes nextTag
        // throw before doParseXml runs.
        parser.nextTag();
        return mRequest.doParseXml(parser);
    }
}
