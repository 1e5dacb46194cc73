// Stands in for Firebase Cloud Messaging (com.google.firebase.messaging.reporting): a delivery
// metrics event; nothing is reported here, so it carries no bytes.
package com.google.firebase.messaging.reporting;

public final class MessagingClientEventExtension {
    public byte[] toByteArray() {
        // Always an empty array here; the SDK's event encodes its fields.
        return new byte[0];
    }
}
