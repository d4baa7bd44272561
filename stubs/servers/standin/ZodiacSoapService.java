// Stand-in for the SOAP 1.1 zodiac service: builds the day's text per sign from stubs/data/zodiac.txt.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.LocalDate;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/** Request errors raise IllegalArgumentException and are answered with a soap:Client fault. */
final class ZodiacSoapService implements HttpHandler {
    static final String DATA = "stubs/data/zodiac.txt";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String NS = "http://tempuri.org/";
    static final String METHOD = "XemCungHoangDaoEnglishJson";

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 500;
        String reply;
        try {
            reply = answer(ex);
            status = 200;
        } catch (IllegalArgumentException | DateTimeException e) {
            reply = fault("soap:Client", e.getMessage());
        } catch (IOException | RuntimeException e) {
            reply = fault("soap:Server", "Server was unable to process request.");
        }
        send(ex, status, reply);
    }

    private static String answer(HttpExchange ex) throws IOException {
        Element call = parse(ex.getRequestBody());
        int id = sign(param(call, "CungHoangDaoIDint"));
        String[] key = param(call, "strKhoaPhu").split("-");
        if (key.length != 4 || sign(key[3]) != id) {
            throw new IllegalArgumentException("strKhoaPhu must be year-month-day-signId");
        }
        LocalDate date = LocalDate.of(Integer.parseInt(key[0]), Integer.parseInt(key[1]), Integer.parseInt(key[2]));
        return "<" + METHOD + "Response xmlns=\"" + NS + "\"><" + METHOD + "Result>"
                + escape(dayText(id, date)) + "</" + METHOD + "Result></" + METHOD + "Response>";
    }

    static String dayText(int id, LocalDate date) throws IOException {
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (f.length == 6 && f[0].trim().equals(String.valueOf(id))) {
                int n = date.getDayOfYear();
                return "General: " + f[1] + ", ngày " + date.getDayOfMonth() + "/" + date.getMonthValue()
                        + "/" + date.getYear() + ": " + pick(f[2], n) + ".##Tình cảm: " + pick(f[3], n)
                        + ".##Công việc: " + pick(f[4], n) + ".##Sức khỏe: " + pick(f[5], n) + ".";
            }
        }
        throw new IOException("sign " + id + " missing from " + DATA);
    }

    private static String pick(String phrases, int n) {
        String[] p = phrases.split(";");
        return p[n % p.length].trim();
    }

    private static Element parse(InputStream body) {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new DefaultHandler());
            doc = b.parse(body);
        } catch (Exception e) {
            throw new IllegalArgumentException("Malformed SOAP request");
        }
        Node n = doc.getElementsByTagNameNS(ENV, "Body").item(0);
        n = n == null ? null : n.getFirstChild();
        while (n != null && !(n instanceof Element)) {
            n = n.getNextSibling();
        }
        if (n == null || !NS.equals(n.getNamespaceURI()) || !METHOD.equals(n.getLocalName())) {
            throw new IllegalArgumentException("Expected " + METHOD + " in the SOAP body");
        }
        return (Element) n;
    }

    private static String param(Element call, String name) {
        Node n = call.getElementsByTagNameNS("*", name).item(0);
        if (n == null) {
            throw new IllegalArgumentException("Missing parameter " + name);
        }
        return n.getTextContent().trim();
    }

    private static int sign(String s) {
        if (!s.matches("\\s*(1[0-2]|0?[1-9])\\s*")) {
            throw new IllegalArgumentException("CungHoangDaoIDint must be a sign id from 1 to 12");
        }
        return Integer.parseInt(s.trim());
    }

    private static String fault(String code, String message) {
        return "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>"
                + escape(message) + "</faultstring></soap:Fault>";
    }

    private static void send(HttpExchange ex, int status, String bodyXml) throws IOException {
        byte[] b = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
                + "\"><soap:Body>" + bodyXml + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
