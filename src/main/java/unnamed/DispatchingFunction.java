package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.SigningInfo;

import androidx.camera.camera2.pipe.internal.FrameDistributor;
import androidx.media3.exoplayer.drm.ExoMediaDrm;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapFactory;
import com.bumptech.glide.util.GlideSuppliers;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.prf.HkdfPrfKey;
import com.google.crypto.tink.prf.HkdfPrfKeyManager;
import com.google.crypto.tink.prf.HkdfPrfParameters;
import com.google.crypto.tink.prf.HmacPrfParameters;
import com.google.crypto.tink.prf.internal.HkdfPrfProtoSerialization;
import com.google.crypto.tink.prf.internal.HmacPrfProtoSerialization;
import com.google.crypto.tink.subtle.prf.HkdfStreamingPrf;
import com.google.crypto.tink.subtle.prf.PrfImpl;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.GeneralSecurityException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.function.IOConsumer;

/**
 * One object implements several single-method callback interfaces. The byte kind chooses behaviour
 * only in methods that switch on it; the other methods ignore it.
 */
public final class DispatchingFunction
        implements IOConsumer,
        LibraryVersionComponent.VersionExtractor,
        OnFailureListener,
        FrameDistributor.FrameStartedListener,
        ExoMediaDrm.Provider,
        GlideSuppliers.GlideSupplier,
        PrimitiveConstructor.PrimitiveConstructionFunction,
        ParametersSerializer.ParametersSerializationFunction,
        ParametersParser.ParametersParsingFunction,
        KeySerializer.KeySerializationFunction,
        KeyParser.KeyParsingFunction {
    public final byte kind;

    public DispatchingFunction(byte kind) {
        this.kind = kind;
    }

    /**
     * Static helper that returns the signing info field of a package info.
     */
    public static SigningInfo signingInfoOf(PackageInfo pi) {
        return pi.signingInfo;
    }

    public static void throwIllegalArgumentWithInt(int value, String msg) {
        // Every throw* helper always throws and never returns normally. Each builds its message by
        // appending the values to the text in argument order, with no separators.
        String s = new StringBuilder(msg).append(value).toString();
        throw new IllegalArgumentException(s);
    }

    public static void rethrowAsUnchecked(IOException e) {
        throw new UncheckedIOException(e);
    }

    public static void throwIoErrorWithValues(Object keyValue, Object serialization) {
        // sneakyThrow lets the checked IOException escape from a method that declares none. The
        // "throw" in front only satisfies the compiler.
        throw sneakyThrow(new IOException("" + keyValue + serialization));
    }

    public static void throwIllegalArgumentWithValues(Object num, Object keyValue, Object serialization) {
        throw new IllegalArgumentException("" + num + keyValue + serialization);
    }

    public static void throwIoExceptionWithPrefix(Object obj, String msg) throws IOException {
        throw new IOException(new StringBuilder(msg).append(obj).toString());
    }

    public static void throwFileNotFound(String message) {
        throw sneakyThrow(new FileNotFoundException(message));
    }

    public static void throwIllegalArgumentWithDouble(String message, double value) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void throwIllegalArgumentWithPair(String prefix, Object objectId, Object objectType) {
        String message = new StringBuilder(prefix).append(objectId).append(objectType).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentWithChar(String msg, Object first, Object second, Object third, int endChar) {
        // The last int is appended as a single character, not as a number.
        throw new IllegalArgumentException(
                new StringBuilder(msg).append(first).append(second).append(third).append((char) endChar).toString());
    }

    public static void throwIllegalStateWithValues(String msg, Object keyValue, Object protoId, Object standardId, Object serialization) {
        throw new IllegalStateException(
                new StringBuilder(msg).append(keyValue).append(protoId).append(standardId).append(serialization).toString());
    }

    public static void throwIllegalArgumentWithPrefix(Object objectId, String msg) {
        throw new IllegalArgumentException(new StringBuilder(msg).append(objectId).toString());
    }

    public static void throwUnsupportedOperation(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwIoException(String message) {
        throw sneakyThrow(new IOException(message));
    }

    @Override
    public final ProtoParametersSerialization c(Parameters parameters)
            throws GeneralSecurityException {
        // Kind 25 serializes HKDF parameters. Every other kind casts to HMAC parameters, so
        // handing HKDF parameters to another kind throws ClassCastException.
        switch (this.kind) {
            case 25:
                return HkdfPrfProtoSerialization.e((HkdfPrfParameters) parameters);
            default:
                return HmacPrfProtoSerialization.e((HmacPrfParameters) parameters);
        }
    }

    @Override
    public final void accept(Object arg) {
        File file = (File) arg;
        FileUtils.b(file, false);
    }

    @Override
    public final Object g(Key key) throws GeneralSecurityException {
        byte b = this.kind;
        HkdfPrfKey hkdfPrfKey = (HkdfPrfKey) key;
        PrimitiveConstructor primitiveConstructor = HkdfPrfKeyManager.a;
        // Both branches run the same key check first. Kind 23 returns the streaming PRF itself,
        // while other kinds wrap it in a PrfImpl.
        switch (b) {
            case 23:
                HkdfPrfKeyManager.a(hkdfPrfKey.a);
                return HkdfStreamingPrf.b(hkdfPrfKey);
            default:
                HkdfPrfKeyManager.a(hkdfPrfKey.a);
                return new PrfImpl(HkdfStreamingPrf.b(hkdfPrfKey));
        }
    }

    @Override
    public final Parameters b(ProtoParametersSerialization serialization)
            throws GeneralSecurityException {
        return HkdfPrfProtoSerialization.c(serialization);
    }

    @Override
    public final Key d(ProtoKeySerialization key, SecretKeyAccess insecureSecretKeyAccess)
            throws GeneralSecurityException {
        return HkdfPrfProtoSerialization.b(key, insecureSecretKeyAccess);
    }

    @Override
    public final ProtoKeySerialization a(Key key, SecretKeyAccess insecureSecretKeyAccess)
            throws GeneralSecurityException {
        return HkdfPrfProtoSerialization.d((HkdfPrfKey) key, insecureSecretKeyAccess);
    }

    @Override
    public final String extract(Object context) {
        byte b = this.kind;
        Context ctx = (Context) context;
        // Kinds 7, 8 and 9 each select a version extractor. Any other kind falls through to the
        // default one.
        switch (b) {
            case 7:
                return FirebaseCommonRegistrar.c(ctx);
            case 8:
                return FirebaseCommonRegistrar.b(ctx);
            case 9:
                return FirebaseCommonRegistrar.d(ctx);
            default:
                return FirebaseCommonRegistrar.a(ctx);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Failures are only passed on for reporting and are not rethrown.
        FirebaseCrashlytics.a(e);
    }

    @Override
    public final Object get() {
        return GlideBitmapFactory.GainmapDecoderWorkaroundStateCalculator.a();
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so any Throwable is thrown as is. The
        // declared RuntimeException return is never produced.
        throw (T) thrown;
    }
}
