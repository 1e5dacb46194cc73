// Stands in for an internal of the User Messaging Platform SDK (consent_sdk, not served here):
// the size in bytes of an int written as a protobuf varint.
package com.google.android.gms.internal.consent_sdk;

public final class zzpv {
    private zzpv() {}

    public static int c(int value) {
        if ((value & ~0x7F) == 0) return 1;
        if ((value & ~0x3FFF) == 0) return 2;
        if ((value & ~0x1FFFFF) == 0) return 3;
        if ((value & ~0xFFFFFFF) == 0) return 4;
        return 5;
    }
}
