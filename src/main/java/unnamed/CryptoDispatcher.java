package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.arch.core.util.Function;
import androidx.camera.core.ImageCapture;
import androidx.compose.runtime.ShouldPauseCallback;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.KmsClients;
import com.google.crypto.tink.aead.KmsEnvelopeAead;
import com.google.crypto.tink.aead.LegacyKmsAeadKey;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadKey;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadParameters;
import com.google.crypto.tink.aead.internal.LegacyFullAead;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.jwt.JwtEcdsaPrivateKey;
import com.google.crypto.tink.jwt.JwtEcdsaPublicKey;
import com.google.crypto.tink.jwt.JwtHmacKey;
import com.google.crypto.tink.jwt.JwtMlDsaPrivateKey;
import com.google.crypto.tink.jwt.JwtMlDsaPublicKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPkcs1PrivateKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPkcs1PublicKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPssPrivateKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPssPublicKey;
import com.google.crypto.tink.jwt.subtle.JwtEcdsaPublicKeySign;
import com.google.crypto.tink.jwt.subtle.JwtEcdsaPublicKeyVerify;
import com.google.crypto.tink.jwt.subtle.JwtHmac;
import com.google.crypto.tink.jwt.subtle.JwtMlDsaPublicKeySign;
import com.google.crypto.tink.jwt.subtle.JwtMlDsaPublicKeyVerify;
import com.google.crypto.tink.jwt.subtle.JwtRsaSsaPkcs1PublicKeySign;
import com.google.crypto.tink.jwt.subtle.JwtRsaSsaPkcs1PublicKeyVerify;
import com.google.crypto.tink.jwt.subtle.JwtRsaSsaPssPublicKeySign;
import com.google.crypto.tink.jwt.subtle.JwtRsaSsaPssPublicKeyVerify;
import com.google.crypto.tink.prf.HkdfPrfKey;
import com.google.crypto.tink.subtle.prf.HkdfStreamingPrf;

import java.security.GeneralSecurityException;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;

/**
 * One object serves several library callback interfaces; kind selects the behaviour where a method
 * branches on it.
 */
public final class CryptoDispatcher implements Id3Decoder.FramePredicate, Function, PrimitiveConstructor.PrimitiveConstructionFunction, ShouldPauseCallback {
    public final byte kind;

    public CryptoDispatcher(byte kind) {
        this.kind = kind;
    }

    /**
     * Returns the camera2 key for zero-shutter-lag capture.
     */
    public static CaptureRequest.Key getEnableZslKey() {
        return CaptureRequest.CONTROL_ENABLE_ZSL;
    }

    public static void throwNoWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Always throws; the message reads "index+offset", e.g. index 2 and offset 1 give "No
     * parameter with index 2+1".
     */
    public static void throwNoParameterWithIndex(int index, int offset, Object name, Object type, Object owner) {
        throw new IllegalStateException(("No parameter with index " + index + "+" + offset + " (name=" + name + " type=" + type + ") in " + owner).toString());
    }

    /**
     * The caller supplies the message prefix in sb; the index is appended last.
     */
    public static void throwIndexOutOfBounds(int index, StringBuilder sb) {
        sb.append(index);
        throw new IndexOutOfBoundsException(sb.toString());
    }

    public static void throwIllegalStateWithValue(Object value, String message) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(value);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalArgumentWithFloat(String message, float value) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Message is message, index, separator, size in that order, e.g. "Index: " 5 ", Size: " 3.
     */
    public static void throwIndexOutOfBoundsAt(String message, int index, int size, Object separator) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(index);
        sb.append(separator);
        sb.append(size);
        throw new IndexOutOfBoundsException(sb.toString());
    }

    public static void throwAssertionErrorWithValues(String message, Object first, Object second) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(first);
        sb.append(second);
        throw new AssertionError(sb.toString());
    }

    public static void throwIllegalStateWithValues(String message, Object first, Object second, Object third, Object fourth) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        throw new IllegalStateException(sb.toString().toString());
    }

    /**
     * Appends "/first second" to the caller's prefix before throwing.
     */
    public static void throwIllegalArgumentWithPath(StringBuilder sb, Object first, Object second) {
        sb.append('/');
        sb.append(first);
        sb.append(' ');
        sb.append(second);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    public static void throwReflectionError(Object value, String message) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(value);
        throw new KotlinReflectionInternalError(sb.toString());
    }

    public static void throwReflectionErrorAppended(Object value, String message) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(value);
        throw new KotlinReflectionInternalError(sb.toString());
    }

    @Override
    public final boolean shouldPause() {
        return false;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object input) {
        List list = (List) input;
        ImageCapture.Defaults defaults = ImageCapture.H;
        return null;
    }

    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        switch (this.kind) {
            case 1:
                return false;
            default:
                if (majorVersion == 2) {
                    // Version 2 IDs have three bytes, so id3 is not checked here.
                    if (id0 != 80 || id1 != 73 || id2 != 67) {
                        return true;
                    }
                    return false;
                } else if (id0 == 65 && id1 == 80 && id2 == 73 && id3 == 67) {
                    return false;
                } else {
                    return true;
                }
        }
    }

    /**
     * Tink's primitive constructors; each kind builds its primitive through the public factory of
     * the primitive class (which validates the key the same way).
     */
    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        switch (this.kind) {
            case 9:
                return JwtEcdsaPublicKeyVerify.create((JwtEcdsaPublicKey) key);
            case 10:
                return JwtRsaSsaPssPublicKeySign.create((JwtRsaSsaPssPrivateKey) key);
            case 11:
                return JwtRsaSsaPssPublicKeyVerify.create((JwtRsaSsaPssPublicKey) key);
            case 12:
                // Keys shorter than the algorithm minimum (32, 48 or 64 bytes) are refused.
                return JwtHmac.create((JwtHmacKey) key);
            case 13:
                return JwtMlDsaPublicKeySign.create((JwtMlDsaPrivateKey) key);
            case 14:
                return JwtMlDsaPublicKeyVerify.create((JwtMlDsaPublicKey) key);
            case 15:
                return JwtEcdsaPublicKeySign.create((JwtEcdsaPrivateKey) key);
            case 16:
                return JwtRsaSsaPkcs1PublicKeySign.create((JwtRsaSsaPkcs1PrivateKey) key);
            case 17:
                return JwtRsaSsaPkcs1PublicKeyVerify.create((JwtRsaSsaPkcs1PublicKey) key);
            // Kinds 18 to 20 have no case and fall to the default branch.
            case 21:
                return HkdfStreamingPrf.create((HkdfPrfKey) key);
            case 22:
                // The key-encryption key comes from the KMS client registered for kekUri; the DEK
                // parameters wrap the data.
                LegacyKmsEnvelopeAeadKey legacyKmsEnvelopeAeadKey = (LegacyKmsEnvelopeAeadKey) key;
                LegacyKmsEnvelopeAeadParameters legacyKmsEnvelopeAeadParameters = legacyKmsEnvelopeAeadKey.getParameters();
                String kekUri = legacyKmsEnvelopeAeadParameters.getKekUri();
                // LegacyFullAead adds the key's output prefix to the inner AEAD.
                return LegacyFullAead.create(KmsEnvelopeAead.create(legacyKmsEnvelopeAeadParameters.getDekParametersForNewKeys(), KmsClients.get(kekUri).getAead(kekUri)), legacyKmsEnvelopeAeadKey.getOutputPrefix());
            case 23:
                LegacyKmsAeadKey legacyKmsAeadKey = (LegacyKmsAeadKey) key;
                String keyUri = legacyKmsAeadKey.getParameters().keyUri();
                // Same KMS lookup as kind 24.
                return LegacyFullAead.create(KmsClients.get(keyUri).getAead(keyUri), legacyKmsAeadKey.getOutputPrefix());
            case 24:
                LegacyKmsAeadKey kmsAeadKey = (LegacyKmsAeadKey) key;
                return LegacyFullAead.create(KmsClients.get(kmsAeadKey.getParameters().keyUri()).getAead(kmsAeadKey.getParameters().keyUri()), kmsAeadKey.getOutputPrefix());
            default:
                // Default handles kind 25 and any other unlisted value as an envelope key.
                LegacyKmsEnvelopeAeadKey envelopeAeadKey = (LegacyKmsEnvelopeAeadKey) key;
                LegacyKmsEnvelopeAeadParameters envelopeAeadParameters = envelopeAeadKey.getParameters();
                String envelopeKekUri = envelopeAeadParameters.getKekUri();
                return LegacyFullAead.create(KmsEnvelopeAead.create(envelopeAeadParameters.getDekParametersForNewKeys(), KmsClients.get(envelopeKekUri).getAead(envelopeKekUri)), envelopeAeadKey.getOutputPrefix());
        }
    }

    // The source (a Tink key-manager object) is not kept.
    public CryptoDispatcher(Object source, byte kind) {
        this.kind = kind;
    }
}
