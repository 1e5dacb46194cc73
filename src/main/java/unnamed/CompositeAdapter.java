package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import androidx.arch.core.util.Function;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingFunctionsKt;
import androidx.compose.animation.core.EasingKt;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.aiEbooks.EbookGenerationService;
import com.google.crypto.tink.Configuration;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.daead.AesSivKey;
import com.google.crypto.tink.daead.DeterministicAeadConfig2026;
import com.google.crypto.tink.daead.internal.LegacyFullDeterministicAead;
import com.google.crypto.tink.internal.KeyManagerRegistry;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoConversions;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.signature.EcdsaParameters;
import com.google.crypto.tink.signature.EcdsaPrivateKey;
import com.google.crypto.tink.signature.EcdsaPublicKey;
import com.google.crypto.tink.signature.internal.EcdsaProtoSerialization;
import com.google.crypto.tink.subtle.AesSiv;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;

/**
 * One adapter class serving many single-method interfaces; kind picks the behaviour where a method
 * has more than one.
 */
public final class CompositeAdapter implements ListenerSet.Event, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
        Function, PrimitiveConstructor.PrimitiveConstructionFunction, DrmSessionManager.DrmSessionReference, Easing,
        Response.Listener, Response.ErrorListener, ParametersSerializer.ParametersSerializationFunction,
        ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction,
        KeyParser.KeyParsingFunction {
    public final byte kind;

    public CompositeAdapter(byte b) {
        this.kind = b;
    }

    /**
     * These constructors keep only the kind; the event arguments are not stored.
     */
    public CompositeAdapter(AnalyticsListener.EventTime nonCurrentEventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int index) {
        this.kind = 0;
    }

    public CompositeAdapter(AnalyticsListener.EventTime eventTime, Exception exc) {
        this.kind = 1;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void throwIllegalState(Object obj, String prefix) {
        // The message is prefix followed by obj.
        throw new IllegalStateException(new StringBuilder(prefix).append(obj).toString().toString());
    }

    public static void throwReflectionError(String prefix, Object first, Object second, Object third) {
        throw new KotlinReflectionInternalError(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static Class basicFileAttributesClass() {
        return BasicFileAttributes.class;
    }

    @Override
    public final ProtoKeySerialization a(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        switch (this.kind) {
            // Kind 27 serializes a public key without secret access; every other kind treats the
            // key as private and passes the access token.
            case 27:
                return EcdsaProtoSerialization.j((EcdsaPublicKey) key);
            default:
                return EcdsaProtoSerialization.i((EcdsaPrivateKey) key, secretKeyAccess);
        }
    }

    @Override
    public final Object apply(Object obj) {
        return new DefaultSurfaceProcessor((DynamicRange) obj);
    }

    @Override
    public final Parameters b(ProtoParametersSerialization protoParametersSerialization) throws GeneralSecurityException {
        return EcdsaProtoSerialization.d(protoParametersSerialization);
    }

    @Override
    public final ProtoParametersSerialization c(Parameters parameters) throws GeneralSecurityException {
        return EcdsaProtoSerialization.h((EcdsaParameters) parameters);
    }

    @Override
    public final Key d(ProtoKeySerialization protoKeySerialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        return EcdsaProtoSerialization.f(protoKeySerialization);
    }

    @Override
    public final Constructor e() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Constructor constructor = null;
        switch (this.kind) {
            // FLAC extraction is offered only when the native library reports itself available;
            // otherwise null is returned.
            case 2:
                int[] iArr = DefaultExtractorsFactory.e;
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]))) {
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(new Class[]{Integer.TYPE});
                }
                break;
            default:
                int[] iArr2 = DefaultExtractorsFactory.e;
                // Not guarded by an availability check, so a missing class throws
                // ClassNotFoundException to the caller.
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
        }
        return constructor;
    }

    @Override
    public final float f(float f) {
        // Any kind other than 21 is the identity easing.
        if (this.kind != 21) {
            CubicBezierEasing easing = EasingKt.a;
            return f;
        }
        int i2 = EasingFunctionsKt.a;
        // Four-piece parabolic bounce: each piece uses 7.5625 times the square of the distance
        // from its centre, so the curve reaches 1 at f=1, e.g. f=1 gives
        // 7.5625*0.045454^2+0.984375 which is about 1.0.
        if (f < 0.36363637f) {
            return 7.5625f * f * f;
        }
        if (f < 0.72727275f) {
            float f2 = f - 0.54545456f;
            return (7.5625f * f2 * f2) + 0.75f;
        } else if (f < 0.90909094f) {
            float f3 = f - 0.8181818f;
            return (7.5625f * f3 * f3) + 0.9375f;
        } else {
            float f4 = f - 0.95454544f;
            return (7.5625f * f4 * f4) + 0.984375f;
        }
    }

    @Override
    public final Object g(Key key) throws GeneralSecurityException {
        // Kind 9 builds AES-SIV directly; any other kind rebuilds a legacy key through the key
        // manager registry.
        if (this.kind != 9) {
            LegacyProtoKey legacyProtoKey = (LegacyProtoKey) key;
            ProtoKeySerialization serialization = legacyProtoKey.a;
            LegacyProtoKey.d(serialization, SecretKeyAccess.a);
            DeterministicAead deterministicAead = (DeterministicAead) KeyManagerRegistry.d.a(DeterministicAead.class, serialization.a).d(serialization.b);
            OutputPrefixType outputPrefixType = ProtoConversions.e(serialization.d);
            // The output prefix comes from the serialized key's prefix type and id, so ciphertexts
            // keep the legacy prefix.
            return new LegacyFullDeterministicAead(deterministicAead, outputPrefixType, ProtoConversions.c(serialization.d, legacyProtoKey.a.e).b());
        }
        AesSivKey aesSivKey = (AesSivKey) key;
        Configuration configuration = DeterministicAeadConfig2026.a;
        // Only 64-byte AES-SIV keys are accepted; any other size throws with the actual size in
        // the message.
        if (aesSivKey.a.a == 64) {
            return AesSiv.c(aesSivKey);
        }
        throw new InvalidAlgorithmParameterException(StringHelpers.joinInt(aesSivKey.a.a, "invalid key size: ", ". Valid keys must have 64 bytes."));
    }

    @Override
    public final void invoke(Object obj) {
        // Both branches only check the listener for null; no event is delivered.
        if (this.kind != 0) {
            AnalyticsListener analyticsListener = (AnalyticsListener) obj;
            analyticsListener.getClass();
            return;
        }
        AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
        analyticsListener2.getClass();
    }

    @Override
    public final void k(Object obj) {
        String str = (String) obj;
        int noFlags = EbookGenerationService.NO_FLAGS;
    }

    @Override
    public final void m(VolleyError volleyError) {
        int noFlags = EbookGenerationService.NO_FLAGS;
        volleyError.toString();
    }

    @Override
    public final void release() {
    }
}
