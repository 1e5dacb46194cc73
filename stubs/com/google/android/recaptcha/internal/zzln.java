// Stands in for an internal of reCAPTCHA (com.google.android.recaptcha, not served here): the size
// in bytes of an int written as a protobuf varint.
package com.google.android.recaptcha.internal;

public final class zzln {
    private zzln() {}

    public static int zzA(int value) {
        if ((value & ~0x7F) == 0) return 1;
        if ((value & ~0x3FFF) == 0) return 2;
        if ((value & ~0x1FFFFF) == 0) return 3;
        if ((value & ~0xFFFFFFF) == 0) return 4;
        return 5;
    }
}
