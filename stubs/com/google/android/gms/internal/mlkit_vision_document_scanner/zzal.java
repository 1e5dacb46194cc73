// Stands in for an internal of ML Kit document scanner (not served here): the protobuf field tag of a
// logging event field, as an annotation the Firebase encoders read.
package com.google.android.gms.internal.mlkit_vision_document_scanner;

import java.lang.annotation.Annotation;

public final class zzal implements Annotation {
    private final int tag;

    public zzal(int tag) {
        this.tag = tag;
    }

    public int tag() {
        return tag;
    }

    public Annotation a() {
        return this;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return zzal.class;
    }
}
