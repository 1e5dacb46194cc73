// Stands in for Firebase Sessions (com.google.firebase.sessions, not served here): the session event logger;
// events stay on the device.
package com.google.firebase.sessions;

public class EventGDTLogger {
    /** Encodes the event for the transport; nothing is sent here, so nothing is encoded. */
    public static byte[] a(EventGDTLogger logger, SessionEvent event) {
        return new byte[0];
    }
}
