package unnamed;

/**
 * One object that implements many interfaces; id chooses the branch within the methods that switch
 * on it, and the others ignore it.
 */
public final class MultiPurposeAdapter implements com.vladsch.flexmark.html.UriContentResolver, androidx.core.view.OnApplyWindowInsetsListener, com.selnotra.notestore.utils.paginate.recycler.RecyclerPaginate.LoadingListItemSpanLookup, androidx.compose.ui.text.input.VisualTransformation, androidx.arch.core.util.Function, com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction, com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction, com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction, com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction, com.google.crypto.tink.internal.KeyParser.KeyParsingFunction {
    public final byte id;

    public MultiPurposeAdapter(byte b) {
        this.id = b;
    }

    public static android.view.WindowInsets consumedWindowInsets() {
        return android.view.WindowInsets.CONSUMED;
    }

    /**
     * Each throw helper always throws and never returns; messages are the prefix followed by the
     * appended values in order.
     */
    public static void throwAssertion(java.lang.Object obj, java.lang.String str) {
        throw new java.lang.AssertionError(new java.lang.StringBuilder(str).append(obj).toString());
    }

    public static void throwIllegalArgument(java.lang.Object obj) {
        throw new java.lang.IllegalArgumentException(obj.toString());
    }

    public static void throwIllegalArgument3(java.lang.String str, java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        throw new java.lang.IllegalArgumentException(new java.lang.StringBuilder(str).append(obj).append(obj2).append(obj3).toString());
    }

    public static void throwIllegalArgument4(java.lang.String str, java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3, java.lang.Object obj4) {
        // The extra toString call on a String returns the same text.
        throw new java.lang.IllegalArgumentException(new java.lang.StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString().toString());
    }

    public static void throwIllegalArgument5(java.lang.String str, java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3, java.lang.Object obj4, java.lang.Object obj5) {
        throw new java.lang.IllegalArgumentException(new java.lang.StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).append(obj5).toString());
    }

    /**
     * The builder passed in is changed before the throw.
     */
    public static void throwIllegalArgumentAt(int i, java.lang.StringBuilder sb) {
        sb.append(i);
        throw new java.lang.IllegalArgumentException(sb.toString());
    }

    /**
     * The message order is str, obj, i, obj2, i2.
     */
    public static void throwIndexedIllegalArgument(int i, int i2, java.lang.Object obj, java.lang.Object obj2, java.lang.String str) {
        throw new java.lang.IllegalArgumentException(new java.lang.StringBuilder(str).append(obj).append(i).append(obj2).append(i2).toString());
    }

    public static void throwIllegalState(java.lang.String str, java.lang.Object obj, java.lang.Object obj2) {
        throw new java.lang.IllegalStateException(new java.lang.StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwIllegalStateAppended(java.lang.StringBuilder sb, java.lang.Object obj) {
        sb.append(obj);
        throw new java.lang.IllegalStateException(sb.toString());
    }

    public static void throwNoSuchElement() {
        throw new java.util.NoSuchElementException();
    }

    public static void throwUnsupportedOperation(java.lang.Object obj, java.lang.String str) {
        throw new java.lang.UnsupportedOperationException(new java.lang.StringBuilder(str).append(obj).toString());
    }

    @Override
    public final com.google.crypto.tink.ProtoKeySerialization serializeKey(com.google.crypto.tink.Key key, com.google.crypto.tink.SecretKeyAccess secretkeyaccess) throws java.security.GeneralSecurityException {
        // Only id 23 selects XAesGcm; every other id serializes as XChaCha20Poly1305, so the key
        // must be of that type.
        switch (this.id) {
            case 23:
                return com.google.crypto.tink.aead.internal.XAesGcmProtoSerialization.serializeKey((com.google.crypto.tink.aead.XAesGcmKey) key, secretkeyaccess);
            default:
                return com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization.serializeKey((com.google.crypto.tink.aead.XChaCha20Poly1305Key) key, secretkeyaccess);
        }
    }

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        // A null list maps to null instead of an empty list.
        java.util.List list = (java.util.List) obj;
        androidx.arch.core.util.Function mapper = androidx.work.impl.model.WorkSpec.WORK_INFO_MAPPER;
        if (list == null) {
            return null;
        }
        java.lang.Iterable<androidx.work.impl.model.WorkSpec.WorkInfoPojo> iterable = list;
        // The capacity estimate falls back to 10 when the size is unknown.
        java.util.Collection arraylist = new java.util.ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (androidx.work.impl.model.WorkSpec.WorkInfoPojo workinfopojo : iterable) {
            arraylist.add(workinfopojo.toWorkInfo());
        }
        return arraylist;
    }

    @Override
    public final com.google.crypto.tink.Parameters parseParameters(com.google.crypto.tink.ProtoParametersSerialization protoparametersserialization) throws java.security.GeneralSecurityException {
        // Each Tink method uses its own XAesGcm id (20 to 24); any other id falls through to
        // XChaCha20Poly1305.
        switch (this.id) {
            case 22:
                return com.google.crypto.tink.aead.internal.XAesGcmProtoSerialization.parseParameters(protoparametersserialization);
            default:
                return com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization.parseParameters(protoparametersserialization);
        }
    }

    @Override
    public final com.google.crypto.tink.ProtoParametersSerialization serializeParameters(com.google.crypto.tink.Parameters parameters) throws java.security.GeneralSecurityException {
        switch (this.id) {
            case 21:
                return com.google.crypto.tink.aead.internal.XAesGcmProtoSerialization.serializeParameters((com.google.crypto.tink.aead.XAesGcmParameters) parameters);
            default:
                return com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization.serializeParameters((com.google.crypto.tink.aead.XChaCha20Poly1305Parameters) parameters);
        }
    }

    @Override
    public final com.google.crypto.tink.Key parseKey(com.google.crypto.tink.ProtoKeySerialization protokeyserialization, com.google.crypto.tink.SecretKeyAccess secretkeyaccess) throws java.security.GeneralSecurityException {
        switch (this.id) {
            case 24:
                return com.google.crypto.tink.aead.internal.XAesGcmProtoSerialization.parseKey(protokeyserialization, secretkeyaccess);
            default:
                return com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization.parseKey(protokeyserialization, secretkeyaccess);
        }
    }

    @Override
    public final androidx.compose.ui.text.input.TransformedText filter(androidx.compose.ui.text.AnnotatedString annotatedstring) {
        // Identity transformation: the text passes through unchanged with a one-to-one offset
        // mapping.
        return new androidx.compose.ui.text.input.TransformedText(annotatedstring, androidx.compose.ui.text.input.OffsetMapping.Companion.getIdentity());
    }

    @Override
    public final int getSpanSize() {
        // Both branches return 3.
        switch (this.id) {
            case 11:
                return 3;
            default:
                return 3;
        }
    }

    @Override
    public final java.lang.Object constructPrimitive(com.google.crypto.tink.Key key) throws java.security.GeneralSecurityException {
        switch (this.id) {
            case 20:
                return com.google.crypto.tink.aead.internal.XAesGcm.create((com.google.crypto.tink.aead.XAesGcmKey) key);
            default:
                com.google.crypto.tink.aead.XChaCha20Poly1305Key xchacha20poly1305key = (com.google.crypto.tink.aead.XChaCha20Poly1305Key) key;
                // The JCE-backed implementation is preferred when the platform supports it, with
                // the pure Java one as fallback.
                if (com.google.crypto.tink.aead.internal.ChaCha20Poly1305Jce.isSupported()) {
                    return com.google.crypto.tink.aead.internal.XChaCha20Poly1305Jce.create(xchacha20poly1305key);
                }
                return com.google.crypto.tink.subtle.XChaCha20Poly1305.create(xchacha20poly1305key);
        }
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(android.view.View view, androidx.core.view.WindowInsetsCompat windowinsetscompat) {
        // Padding takes, per side, the larger of the 135-type insets and the ime or gesture insets
        // (16 for left and right, 32 for top and bottom).
        androidx.core.graphics.Insets insets = windowinsetscompat.getInsetsIgnoringVisibility(135);
        androidx.core.graphics.Insets insets2 = windowinsetscompat.getInsets(16);
        androidx.core.graphics.Insets insets3 = windowinsetscompat.getInsets(32);
        view.setPadding(java.lang.Math.max(insets.left, insets2.left), java.lang.Math.max(insets.top, insets3.top), java.lang.Math.max(insets.right, insets2.right), java.lang.Math.max(insets.bottom, insets3.bottom));
        // The insets are returned unconsumed, so child views still receive them.
        return windowinsetscompat;
    }

    @Override
    public final com.vladsch.flexmark.html.renderer.ResolvedContent resolveContent(com.vladsch.flexmark.util.ast.Node node, com.vladsch.flexmark.html.renderer.LinkResolverBasicContext linkresolverbasiccontext, com.vladsch.flexmark.html.renderer.ResolvedContent resolvedcontent) {
        return com.vladsch.flexmark.html.UriContentResolver.NULL.resolveContent(node, linkresolverbasiccontext, resolvedcontent);
    }
}
