// A small stand-in for the ksoap2 library's SoapEnvelope class, covering only what the app calls.
package org.ksoap2;

public class SoapEnvelope {
    /** SOAP 1.1, the only version this stand-in writes. */
    public static final int VER11 = 110;

    public final int version;
    /** The parsed response body element (a SoapObject) or null before a call. */
    public Object bodyIn;
    /** The request body element (a SoapObject). */
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
