// A small stand-in for the ksoap2 library's HttpTransportSE class, covering only what the app calls.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class HttpTransportSE {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final int TIMEOUT_MS = 10000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = buildRequest(envelope).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            conn.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request);
            }
            int code = conn.getResponseCode();
            byte[] body;
            try (InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream()) {
                body = in == null ? new byte[0] : in.readAllBytes();
            }
            Element first = body.length == 0 ? null : firstBodyElement(parse(body, code));
            if (first != null && ENV.equals(first.getNamespaceURI()) && "Fault".equals(first.getLocalName())) {
                throw new SoapFault(childText(first, "faultcode"), childText(first, "faultstring"));
            }
            if (code != HttpURLConnection.HTTP_OK || first == null) {
                throw new IOException("HTTP " + code + ": no SOAP response element");
            }
            SoapObject result = new SoapObject(first.getNamespaceURI(), first.getLocalName());
            for (Node n = first.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    result.addProperty(n.getLocalName(), n.getTextContent());
                }
            }
            envelope.bodyIn = result;
        } finally {
            conn.disconnect();
        }
    }

    private static String buildRequest(SoapEnvelope envelope) {
        SoapObject body = (SoapObject) envelope.bodyOut;
        boolean dotNet = envelope instanceof SoapSerializationEnvelope
                && ((SoapSerializationEnvelope) envelope).dotNet;
        String ns = body.getNamespace() == null ? "" : escape(body.getNamespace());
        String tag = dotNet ? body.getName() : "n0:" + body.getName();
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(ENV).append("\"><soap:Body><").append(tag)
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(ns).append("\">");
        for (int i = 0; i < body.getPropertyCount(); i++) {
            Object value = body.getProperty(i);
            sb.append('<').append(body.getPropertyName(i)).append('>')
              .append(value == null ? "" : escape(value.toString()))
              .append("</").append(body.getPropertyName(i)).append('>');
        }
        return sb.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
    }

    private static Document parse(byte[] body, int code) throws IOException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new DefaultHandler());
            return b.parse(new ByteArrayInputStream(body));
        } catch (Exception e) {
            throw new IOException("HTTP " + code + ": unreadable SOAP response: " + e.getMessage(), e);
        }
    }

    private static Element firstBodyElement(Document doc) {
        Node n = doc.getElementsByTagNameNS(ENV, "Body").item(0);
        n = n == null ? null : n.getFirstChild();
        while (n != null && !(n instanceof Element)) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String childText(Element parent, String localName) {
        Node n = parent.getElementsByTagNameNS("*", localName).item(0);
        return n == null ? null : n.getTextContent().trim();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
