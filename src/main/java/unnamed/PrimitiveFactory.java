package unnamed;

import android.view.WindowManager;

import androidx.arch.core.util.Function;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.crypto.tink.Configuration;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.KeyManager;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.PublicKeySign;
import com.google.crypto.tink.PublicKeyVerify;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.internal.KeyManagerRegistry;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoConversions;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.prf.AesCmacPrfKey;
import com.google.crypto.tink.prf.HkdfPrfKey;
import com.google.crypto.tink.prf.HkdfPrfParameters;
import com.google.crypto.tink.prf.HmacPrfKey;
import com.google.crypto.tink.prf.Prf;
import com.google.crypto.tink.prf.PrfConfig2026;
import com.google.crypto.tink.prf.internal.LegacyFullPrf;
import com.google.crypto.tink.signature.EcdsaParameters;
import com.google.crypto.tink.signature.MlDsaParameters;
import com.google.crypto.tink.signature.PredefinedSignatureParameters;
import com.google.crypto.tink.signature.RsaSsaPssParameters;
import com.google.crypto.tink.signature.SlhDsaParameters;
import com.google.crypto.tink.signature.internal.LegacyFullSign;
import com.google.crypto.tink.signature.internal.LegacyFullVerify;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingParameters;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingParameters;
import com.google.crypto.tink.streamingaead.PredefinedStreamingAeadParameters;
import com.google.crypto.tink.subtle.PrfAesCmac;
import com.google.crypto.tink.subtle.PrfHmacJce;
import com.google.crypto.tink.subtle.prf.HkdfStreamingPrf;
import com.google.crypto.tink.subtle.prf.PrfImpl;

import java.security.GeneralSecurityException;

/**
 * One class serves several unrelated callback roles; the byte mode picks which behaviour
 * constructPrimitive and get produce, so the same instance must be built with the mode its caller
 * expects.
 */
public final class PrimitiveFactory implements TinkBugException.ThrowingSupplier, PrimitiveConstructor.PrimitiveConstructionFunction, Function {
    public final byte mode;

    public PrimitiveFactory(DefaultMarker marker) {
        // Any constructor taking the marker always yields mode 19, which falls to the default
        // branch of both switches.
        this.mode = (byte) 19;
    }

    public static int getLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams) {
        return layoutParams.layoutInDisplayCutoutMode;
    }

    /**
     * The int is appended as a char, so 65 shows as 'A', not as "65".
     */
    public static void throwIllegalArgumentWithChar(String str, int i, Object obj) {
        throw new IllegalArgumentException(str + obj + ((char) i));
    }

    public static void throwIllegalStateWithInt(int i, String str) {
        throw new IllegalStateException((str + i).toString());
    }

    public static void throwIllegalStateWithObject(Object obj, String str) {
        String str2 = str + obj;
        throw new IllegalStateException(str2);
    }

    public PrimitiveFactory(byte b) {
        this.mode = b;
    }

    /**
     * Always throws; callers that need a return value must still supply one after the call.
     */
    public static void throwFormattedIllegalArgument(String format, Object[] args) {
        String msg = String.format(format, args);
        IllegalArgumentException thrownException = new IllegalArgumentException(msg);
        throw thrownException;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object it) {
        return ProcessCameraProvider.b;
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        // A legacy key whose prefix type equals this value gets a single zero byte appended to
        // each signed or verified message; every other prefix type appends nothing.
        ProtoKeySerialization.OutputPrefixType zeroSuffixType = ProtoKeySerialization.OutputPrefixType.d;
        SecretKeyAccess access = SecretKeyAccess.a;
        Prf prf = null;
        // Modes 15 to 18 build PRF primitives, 21 builds a signer, and every other mode falls
        // through to a verifier built from a LegacyProtoKey, so an unexpected mode fails on that
        // cast.
        switch (this.mode) {
            case 15: {
                AesCmacPrfKey cmacKey = (AesCmacPrfKey) key;
                Configuration config = PrfConfig2026.a;
                // Only 32-byte AES-CMAC keys are accepted; any other size goes to Checks.fail and
                // no primitive is built.
                if (cmacKey.a.a == 32) {
                    prf = PrfAesCmac.b(cmacKey);
                } else {
                    Checks.fail("AesCmacPrf key size must be 32 bytes");
                }
                return prf;
            }
            case 16:
                return PrfHmacJce.b((HmacPrfKey) key);
            case 17: {
                HkdfPrfKey hkdfKey = (HkdfPrfKey) key;
                Configuration config = PrfConfig2026.a;
                // HKDF is refused outright in FIPS mode, before the key size or hash type is even
                // looked at.
                if (!TinkFipsUtil.b()) {
                    HkdfPrfParameters parameters = hkdfKey.a;
                    // Keys shorter than 32 bytes are refused; 32 and longer pass on to the hash
                    // check.
                    if (parameters.a >= 32) {
                        HkdfPrfParameters.HashType hashType = parameters.b;
                        if (hashType != HkdfPrfParameters.HashType.d && hashType != HkdfPrfParameters.HashType.f) {
                            Checks.fail("HkdfPrf hash type must be SHA256 or SHA512");
                        } else {
                            HkdfStreamingPrf streamingPrf = HkdfStreamingPrf.b(hkdfKey);
                            prf = new PrfImpl(streamingPrf);
                        }
                    } else {
                        Checks.fail("HkdfPrf key size must be at least 32");
                    }
                } else {
                    Checks.fail("Cannot use HkdfPrf in FIPS mode");
                }
                return prf;
            }
            case 18: {
                ProtoKeySerialization serialization = ((LegacyProtoKey) key).a;
                // Access to the serialized key is checked before its key material is handed to the
                // key manager.
                LegacyProtoKey.d(serialization, access);
                KeyManager manager = KeyManagerRegistry.d.a(Prf.class, serialization.a);
                return new LegacyFullPrf((Prf) manager.d(serialization.b));
            }
            case 21: {
                ProtoKeySerialization serialization = ((LegacyProtoKey) key).a;
                LegacyProtoKey.d(serialization, access);
                PublicKeySign sign = (PublicKeySign) KeyManagerRegistry.d.a(PublicKeySign.class, serialization.a).d(serialization.b);
                ProtoKeySerialization.OutputPrefixType prefixType = serialization.d;
                // The output prefix comes from the prefix type and the key id, so the id has to
                // match the serialization that produced this key.
                return new LegacyFullSign(sign, ProtoConversions.c(prefixType, serialization.e).b(),
                        prefixType.equals(zeroSuffixType) ? new byte[]{0} : new byte[0]);
            }
            default: {
                ProtoKeySerialization serialization = ((LegacyProtoKey) key).a;
                LegacyProtoKey.d(serialization, access);
                PublicKeyVerify verify = (PublicKeyVerify) KeyManagerRegistry.d.a(PublicKeyVerify.class, serialization.a).d(serialization.b);
                ProtoKeySerialization.OutputPrefixType prefixType = serialization.d;
                return new LegacyFullVerify(verify, ProtoConversions.c(prefixType, serialization.e).b(),
                        prefixType.equals(zeroSuffixType) ? new byte[]{0} : new byte[0]);
            }
        }
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public final Object get() throws GeneralSecurityException {
        // Each mode returns a fixed parameter set: 0 to 5 for signatures, 6 to 9 for AES-CTR-HMAC
        // streaming, and 10 onwards for AES-GCM-HKDF streaming.
        RsaSsaPssParameters.Variant pssVariant = RsaSsaPssParameters.Variant.b;
        MlDsaParameters.MlDsaInstance mlDsaInstance = MlDsaParameters.MlDsaInstance.c;
        AesCtrHmacStreamingParameters.HashType ctrHashType = AesCtrHmacStreamingParameters.HashType.c;
        AesGcmHkdfStreamingParameters.HashType gcmHashType = AesGcmHkdfStreamingParameters.HashType.c;
        switch (this.mode) {
            case 0: {
                EcdsaParameters predefined = PredefinedSignatureParameters.a;
                RsaSsaPssParameters.Builder builder = RsaSsaPssParameters.b();
                // The signature hash and the MGF1 hash are set to the same value.
                builder.d = builder.c = RsaSsaPssParameters.HashType.b;
                builder.b(32);
                // 3072-bit modulus with a 32-byte salt; mode 1 is the 4096-bit, 64-byte salt
                // variant.
                builder.a = 3072;
                builder.b = RsaSsaPssParameters.g;
                builder.f = pssVariant;
                return builder.a();
            }
            case 1: {
                EcdsaParameters predefined = PredefinedSignatureParameters.a;
                RsaSsaPssParameters.Builder builder = RsaSsaPssParameters.b();
                builder.d = builder.c = RsaSsaPssParameters.HashType.d;
                builder.b(64);
                builder.a = 4096;
                builder.b = RsaSsaPssParameters.g;
                builder.f = pssVariant;
                return builder.a();
            }
            case 2: {
                EcdsaParameters predefined = PredefinedSignatureParameters.a;
                return new MlDsaParameters(mlDsaInstance, MlDsaParameters.Variant.b);
            }
            case 3: {
                EcdsaParameters predefined = PredefinedSignatureParameters.a;
                return new MlDsaParameters(mlDsaInstance, MlDsaParameters.Variant.c);
            }
            case 4: {
                EcdsaParameters predefined = PredefinedSignatureParameters.a;
                return new SlhDsaParameters(SlhDsaParameters.Variant.b);
            }
            case 5: {
                EcdsaParameters predefined = PredefinedSignatureParameters.a;
                return new SlhDsaParameters(SlhDsaParameters.Variant.c);
            }
            case 6: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.a;
                AesCtrHmacStreamingParameters.Builder builder = AesCtrHmacStreamingParameters.b();
                // The key size and the derived key size are both 16 bytes, with a 32-byte tag and
                // 4096-byte segments; mode 7 differs only in its 1048576-byte (1 MiB) segments.
                builder.b = builder.a = 16;
                builder.c = ctrHashType;
                builder.d = ctrHashType;
                builder.e = 32;
                builder.f = 4096;
                return builder.a();
            }
            case 7: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.a;
                AesCtrHmacStreamingParameters.Builder builder = AesCtrHmacStreamingParameters.b();
                builder.b = builder.a = 16;
                builder.c = ctrHashType;
                builder.d = ctrHashType;
                builder.e = 32;
                builder.f = 1048576;
                return builder.a();
            }
            case 8: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.a;
                AesCtrHmacStreamingParameters.Builder builder = AesCtrHmacStreamingParameters.b();
                // One boxed value serves for the key size, the derived key size and the tag size,
                // so all three stay at 32.
                Integer size = 32;
                builder.a = size;
                builder.b = size;
                builder.c = ctrHashType;
                builder.d = ctrHashType;
                builder.e = size;
                builder.f = 4096;
                return builder.a();
            }
            case 9: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.a;
                AesCtrHmacStreamingParameters.Builder builder = AesCtrHmacStreamingParameters.b();
                Integer size = 32;
                builder.a = size;
                builder.b = size;
                builder.c = ctrHashType;
                builder.d = ctrHashType;
                builder.e = size;
                builder.f = 1048576;
                return builder.a();
            }
            case 10: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.a;
                AesGcmHkdfStreamingParameters.Builder builder = AesGcmHkdfStreamingParameters.b();
                // The key size and the derived key size are both 16; the default branch is the
                // 32-byte variant with 1 MiB segments.
                builder.b = builder.a = 16;
                builder.c = gcmHashType;
                builder.d = 4096;
                return builder.a();
            }
            case 11: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.a;
                AesGcmHkdfStreamingParameters.Builder builder = AesGcmHkdfStreamingParameters.b();
                builder.b = builder.a = 16;
                builder.c = gcmHashType;
                builder.d = 1048576;
                return builder.a();
            }
            case 12: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.a;
                AesGcmHkdfStreamingParameters.Builder builder = AesGcmHkdfStreamingParameters.b();
                builder.b = builder.a = 32;
                builder.c = gcmHashType;
                builder.d = 4096;
                return builder.a();
            }
            default: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.a;
                AesGcmHkdfStreamingParameters.Builder builder = AesGcmHkdfStreamingParameters.b();
                builder.b = builder.a = 32;
                builder.c = gcmHashType;
                builder.d = 1048576;
                return builder.a();
            }
        }
    }
}
