package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.arch.core.util.Function;
import androidx.camera.core.ImageCapture;
import androidx.compose.runtime.ShouldPauseCallback;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import com.google.crypto.tink.Configuration;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.KmsClients;
import com.google.crypto.tink.PublicKeySign;
import com.google.crypto.tink.aead.KmsAeadConfig2026;
import com.google.crypto.tink.aead.KmsAeadKeyManager;
import com.google.crypto.tink.aead.KmsEnvelopeAead;
import com.google.crypto.tink.aead.KmsEnvelopeAeadKeyManager;
import com.google.crypto.tink.aead.LegacyKmsAeadKey;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadKey;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadParameters;
import com.google.crypto.tink.aead.internal.LegacyFullAead;
import com.google.crypto.tink.internal.LegacyKeyManagerImpl;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.jwt.JwtEcdsaPrivateKey;
import com.google.crypto.tink.jwt.JwtEcdsaPublicKey;
import com.google.crypto.tink.jwt.JwtHmacKey;
import com.google.crypto.tink.jwt.JwtHmacParameters;
import com.google.crypto.tink.jwt.JwtMlDsaParameters;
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
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.prf.HkdfPrfKey;
import com.google.crypto.tink.signature.internal.EcdsaSignJce;
import com.google.crypto.tink.signature.internal.EcdsaVerifyJce;
import com.google.crypto.tink.signature.internal.MlDsaSignConscrypt;
import com.google.crypto.tink.signature.internal.MlDsaVerifyConscrypt;
import com.google.crypto.tink.signature.internal.RsaSsaPkcs1SignJce;
import com.google.crypto.tink.subtle.PrfMac;
import com.google.crypto.tink.subtle.RsaSsaPkcs1VerifyJce;
import com.google.crypto.tink.subtle.RsaSsaPssSignJce;
import com.google.crypto.tink.subtle.RsaSsaPssVerifyJce;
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
    public final boolean a() {
        return false;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply_2(Object input) {
        List list = (List) input;
        ImageCapture.Defaults defaults = ImageCapture.H;
        return null;
    }

    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public final boolean e(int majorVersion, int id0, int id1, int id2, int id3) {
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

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object g(Key key) throws GeneralSecurityException {
        switch (this.kind) {
            case 9:
                // Called for its validation of the key; the result is discarded.
                EcdsaVerifyJce.b(((JwtEcdsaPublicKey) key).b);
                return new JwtEcdsaPublicKeyVerify();
            case 10:
                JwtRsaSsaPssPrivateKey jwtRsaSsaPssPrivateKey = (JwtRsaSsaPssPrivateKey) key;
                PublicKeySign signer = RsaSsaPssSignJce.a(jwtRsaSsaPssPrivateKey.b);
                String pssAlgorithmName = jwtRsaSsaPssPrivateKey.a.a.d.a;
                return new JwtRsaSsaPssPublicKeySign(signer);
            case 11:
                return new JwtRsaSsaPssPublicKeyVerify(RsaSsaPssVerifyJce.b(((JwtRsaSsaPssPublicKey) key).b));
            case 12:
                final JwtHmacKey jwtHmacKey = (JwtHmacKey) key;
                JwtHmacParameters jwtHmacParameters = jwtHmacKey.a;
                JwtHmacParameters.Algorithm algorithm = jwtHmacParameters.c;
                // Minimum key size in bytes per algorithm, 32, 48 or 64; an unknown algorithm
                // keeps Integer.MAX_VALUE, so the size check below always fails for it.
                int i = Integer.MAX_VALUE;
                JwtHmacParameters.Algorithm shortKeyAlgorithm = JwtHmacParameters.Algorithm.b;
                if (algorithm.equals(shortKeyAlgorithm)) {
                    i = 32;
                }
                JwtHmacParameters.Algorithm mediumKeyAlgorithm = JwtHmacParameters.Algorithm.c;
                if (algorithm == mediumKeyAlgorithm) {
                    i = 48;
                }
                JwtHmacParameters.Algorithm longKeyAlgorithm = JwtHmacParameters.Algorithm.d;
                if (algorithm == longKeyAlgorithm) {
                    i = 64;
                }
                int keySize = jwtHmacParameters.a;
                // Keys shorter than the algorithm minimum are refused, e.g. a 40-byte key fails
                // where 48 is required.
                if (keySize >= i) {
                    HmacKey.Builder keyBuilder = HmacKey.e();
                    JwtHmacParameters.Algorithm keyAlgorithm = jwtHmacParameters.c;
                    HmacParameters.Builder parametersBuilder = HmacParameters.b();
                    parametersBuilder.a = jwtHmacParameters.a;
                    // Each JWT algorithm maps to one HMAC hash type; the tag size set below
                    // matches the same minimum, 32, 48 or 64 bytes.
                    if (keyAlgorithm.equals(shortKeyAlgorithm)) {
                        parametersBuilder.c = HmacParameters.HashType.d;
                    } else if (keyAlgorithm == mediumKeyAlgorithm) {
                        parametersBuilder.c = HmacParameters.HashType.e;
                    } else if (keyAlgorithm == longKeyAlgorithm) {
                        parametersBuilder.c = HmacParameters.HashType.f;
                    } else {
                        throw new GeneralSecurityException("Unsupported algorithm: " + keyAlgorithm);
                    }
                    if (keyAlgorithm.equals(shortKeyAlgorithm)) {
                        i = 32;
                    } else if (keyAlgorithm == mediumKeyAlgorithm) {
                        i = 48;
                    } else if (keyAlgorithm == longKeyAlgorithm) {
                        i = 64;
                    } else {
                        throw new GeneralSecurityException("Unsupported algorithm: " + keyAlgorithm);
                    }
                    parametersBuilder.b = i;
                    keyBuilder.a = parametersBuilder.a();
                    keyBuilder.b = jwtHmacKey.b;
                    final HmacKey hmacKey = keyBuilder.a();
                    // Built only so construction fails early on a bad key; the object is not kept.
                    new PrfMac(hmacKey);
                    final JwtHmac jwtHmac = new JwtHmac();
                    final String hmacAlgorithmName = jwtHmacKey.a.c.a;
                    return jwtHmac;
                }
                // Message ends with the required size, e.g. "Key size must be at least 48".
                throw new GeneralSecurityException(p90.j(i, "Key size must be at least "));
            case 13:
                JwtMlDsaPrivateKey jwtMlDsaPrivateKey = (JwtMlDsaPrivateKey) key;
                MlDsaSignConscrypt.a(jwtMlDsaPrivateKey.b);
                JwtMlDsaParameters.Algorithm mlDsaAlgorithm = jwtMlDsaPrivateKey.a.a.b;
                return new JwtMlDsaPublicKeySign();
            case 14:
                MlDsaVerifyConscrypt.b(((JwtMlDsaPublicKey) key).b);
                return new JwtMlDsaPublicKeyVerify();
            case 15:
                JwtEcdsaPrivateKey jwtEcdsaPrivateKey = (JwtEcdsaPrivateKey) key;
                EcdsaSignJce.a(jwtEcdsaPrivateKey.b);
                String ecdsaAlgorithmName = jwtEcdsaPrivateKey.a.a.b.a;
                return new JwtEcdsaPublicKeySign();
            case 16:
                JwtRsaSsaPkcs1PrivateKey jwtRsaSsaPkcs1PrivateKey = (JwtRsaSsaPkcs1PrivateKey) key;
                RsaSsaPkcs1SignJce.a(jwtRsaSsaPkcs1PrivateKey.b);
                String pkcs1AlgorithmName = jwtRsaSsaPkcs1PrivateKey.a.a.d.a;
                return new JwtRsaSsaPkcs1PublicKeySign();
            case 17:
                return new JwtRsaSsaPkcs1PublicKeyVerify(RsaSsaPkcs1VerifyJce.b(((JwtRsaSsaPkcs1PublicKey) key).b));
            // Kinds 18 to 20 have no case and fall to the default branch.
            case 21:
                return HkdfStreamingPrf.b((HkdfPrfKey) key);
            case 22:
                // The key-encryption key comes from the KMS client registered for kekUri; the DEK
                // template in parameters.d wraps the data.
                LegacyKmsEnvelopeAeadKey legacyKmsEnvelopeAeadKey = (LegacyKmsEnvelopeAeadKey) key;
                Configuration configuration = KmsAeadConfig2026.a;
                LegacyKmsEnvelopeAeadParameters legacyKmsEnvelopeAeadParameters = legacyKmsEnvelopeAeadKey.a;
                String kekUri = legacyKmsEnvelopeAeadParameters.b;
                // LegacyFullAead adds the key's output prefix to the inner AEAD.
                return new LegacyFullAead(KmsEnvelopeAead.c(legacyKmsEnvelopeAeadParameters.d, KmsClients.a(kekUri).b(kekUri)), legacyKmsEnvelopeAeadKey.b.b());
            case 23:
                LegacyKmsAeadKey legacyKmsAeadKey = (LegacyKmsAeadKey) key;
                Configuration kmsAeadConfiguration = KmsAeadConfig2026.a;
                String keyUri = legacyKmsAeadKey.a.a;
                // Same KMS lookup as kind 24, differing only in the static touched first.
                return new LegacyFullAead(KmsClients.a(keyUri).b(keyUri), legacyKmsAeadKey.b.b());
            case 24:
                LegacyKmsAeadKey kmsAeadKey = (LegacyKmsAeadKey) key;
                PrimitiveConstructor primitiveConstructor = KmsAeadKeyManager.a;
                return new LegacyFullAead(KmsClients.a(kmsAeadKey.a.a).b(kmsAeadKey.a.a), kmsAeadKey.b.b());
            default:
                // Default handles kind 25 and any other unlisted value as an envelope key.
                LegacyKmsEnvelopeAeadKey envelopeAeadKey = (LegacyKmsEnvelopeAeadKey) key;
                LegacyKeyManagerImpl legacyKeyManagerImpl = KmsEnvelopeAeadKeyManager.a;
                LegacyKmsEnvelopeAeadParameters envelopeAeadParameters = envelopeAeadKey.a;
                String envelopeKekUri = envelopeAeadParameters.b;
                return new LegacyFullAead(KmsEnvelopeAead.c(envelopeAeadParameters.d, KmsClients.a(envelopeKekUri).b(envelopeKekUri)), envelopeAeadKey.b.b());
        }
    }

    public CryptoDispatcher(com.google.crypto.tink.aead.a source, byte kind) {
        this.kind = kind;
    }
}
