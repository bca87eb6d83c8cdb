/*
 * Part of the ksoap2 stand-in (see org.ksoap2.SoapEnvelope): writes the request envelope for a
 * SoapObject and reads the method's result, or its fault, out of the response envelope.
 */
package org.ksoap2.serialization;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET services read the properties in the method's namespace; others in none. */
    public boolean dotNet;

    private SoapObject bodyOut;
    private String response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The text of the method's result element. */
    public Object getResponse() {
        return response;
    }

    public void write(OutputStream out) throws IOException {
        XmlSerializer xml = Xml.newSerializer();
        xml.setOutput(out, "UTF-8");
        xml.startDocument("UTF-8", null);
        xml.setPrefix("v", ENV);
        xml.startTag(ENV, "Envelope");
        xml.startTag(ENV, "Body");
        xml.setPrefix("", bodyOut.namespace);
        xml.startTag(bodyOut.namespace, bodyOut.name);
        String propertyNamespace = dotNet ? bodyOut.namespace : "";
        for (Map.Entry<String, Object> property : bodyOut.properties.entrySet()) {
            xml.startTag(propertyNamespace, property.getKey());
            xml.text(String.valueOf(property.getValue()));
            xml.endTag(propertyNamespace, property.getKey());
        }
        xml.endTag(bodyOut.namespace, bodyOut.name);
        xml.endTag(ENV, "Body");
        xml.endTag(ENV, "Envelope");
        xml.endDocument();
    }

    /** Reads the result; a SOAP fault becomes an IOException with the fault's text. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        while (!(parser.next() == XmlPullParser.START_TAG && ENV.equals(parser.getNamespace()) && "Body".equals(parser.getName()))) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("No SOAP Body in the response");
            }
        }
        parser.nextTag();
        if ("Fault".equals(parser.getName())) {
            while (!(parser.next() == XmlPullParser.START_TAG && "faultstring".equals(parser.getName()))) {
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    throw new IOException("SOAP fault");
                }
            }
            throw new IOException("SOAP fault: " + parser.nextText());
        }
        response = parser.nextTag() == XmlPullParser.START_TAG ? parser.nextText() : "";
    }
}
