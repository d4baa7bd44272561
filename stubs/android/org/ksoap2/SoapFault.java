// A small stand-in for the ksoap2 library's SoapFault class, covering only what the app calls.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    private static final long serialVersionUID = 1L;

    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
