// Stands in for an internal of ML Kit language identification (not served here): the protobuf field tag of a
// logging event field, as an annotation the Firebase encoders read.
package com.google.android.gms.internal.mlkit_language_id_common;

import java.lang.annotation.Annotation;

public final class zzai implements Annotation {
    private final int tag;

    public zzai(int tag) {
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
        return zzai.class;
    }
}
