// Stands in for ML Kit document scanner options (com.google.mlkit.vision.documentscanner, not served
// here): the builder fields the note editor sets; with no scanner on this machine nothing reads them.
package com.google.mlkit.vision.documentscanner;

public final class GmsDocumentScannerOptions {
    public final Builder builder;

    public GmsDocumentScannerOptions(Builder builder) {
        this.builder = builder;
    }

    public static final class Builder {
        public boolean a;
        public int b;
        public int[] c;
        public boolean d;
        public boolean e;
        public boolean f;
        public boolean g;
    }
}
