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
import com.google.crypto.tink.subtle.prf.StreamingPrf;
import com.google.crypto.tink.InsecureSecretKeyAccess;

import java.security.GeneralSecurityException;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One class serves several unrelated callback roles; the byte mode picks which behaviour
 * constructPrimitive and get produce, so the same instance must be built with the mode its caller
 * expects.
 */
public final class PrimitiveFactory implements TinkBugException.ThrowingSupplier, PrimitiveConstructor.PrimitiveConstructionFunction, Function {
    public final byte mode;

    public PrimitiveFactory(DefaultConstructorMarker marker) {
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
        return ProcessCameraProvider.sAppInstance;
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        // A legacy key whose prefix type equals this value gets a single zero byte appended to
        // each signed or verified message; every other prefix type appends nothing.
        ProtoKeySerialization.OutputPrefixType zeroSuffixType = ProtoKeySerialization.OutputPrefixType.LEGACY;
        SecretKeyAccess access = InsecureSecretKeyAccess.get();
        Prf prf = null;
        // Modes 15 to 18 build PRF primitives, 21 builds a signer, and every other mode falls
        // through to a verifier built from a LegacyProtoKey, so an unexpected mode fails on that
        // cast.
        switch (this.mode) {
            case 15: {
                AesCmacPrfKey cmacKey = (AesCmacPrfKey) key;
                Configuration config = PrfConfig2026.get();
                // Only 32-byte AES-CMAC keys are accepted; any other size goes to Checks.fail and
                // no primitive is built.
                if (cmacKey.getParameters().getKeySizeBytes() == 32) {
                    prf = PrfAesCmac.create(cmacKey);
                } else {
                    ThrowHelpers.throwGeneralSecurityMessage("AesCmacPrf key size must be 32 bytes");
                }
                return prf;
            }
            case 16:
                return PrfHmacJce.create((HmacPrfKey) key);
            case 17: {
                HkdfPrfKey hkdfKey = (HkdfPrfKey) key;
                Configuration config = PrfConfig2026.get();
                // HKDF is refused outright in FIPS mode, before the key size or hash type is even
                // looked at.
                if (!TinkFipsUtil.useOnlyFips()) {
                    HkdfPrfParameters parameters = hkdfKey.getParameters();
                    // Keys shorter than 32 bytes are refused; 32 and longer pass on to the hash
                    // check.
                    if (parameters.getKeySizeBytes() >= 32) {
                        HkdfPrfParameters.HashType hashType = parameters.getHashType();
                        if (hashType != HkdfPrfParameters.HashType.SHA256 && hashType != HkdfPrfParameters.HashType.SHA512) {
                            ThrowHelpers.throwGeneralSecurityMessage("HkdfPrf hash type must be SHA256 or SHA512");
                        } else {
                            StreamingPrf streamingPrf = HkdfStreamingPrf.create(hkdfKey);
                            prf = PrfImpl.wrap(streamingPrf);
                        }
                    } else {
                        ThrowHelpers.throwGeneralSecurityMessage("HkdfPrf key size must be at least 32");
                    }
                } else {
                    ThrowHelpers.throwGeneralSecurityMessage("Cannot use HkdfPrf in FIPS mode");
                }
                return prf;
            }
            case 18: {
                // Access to the serialized key is checked before its key material is handed to the
                // key manager.
                ProtoKeySerialization serialization = ((LegacyProtoKey) key).getSerialization(access);
                KeyManager manager = KeyManagerRegistry.globalInstance().getKeyManager(serialization.getTypeUrl(), Prf.class);
                // LegacyFullPrf wraps the key manager's Prf; its constructor is private, so its
                // public factory builds the same wrapper from the key.
                return LegacyFullPrf.create((LegacyProtoKey) key);
            }
            case 21: {
                ProtoKeySerialization serialization = ((LegacyProtoKey) key).getSerialization(access);
                PublicKeySign sign = (PublicKeySign) KeyManagerRegistry.globalInstance().getKeyManager(serialization.getTypeUrl(), PublicKeySign.class).getPrimitive(serialization.getValue());
                ProtoKeySerialization.OutputPrefixType prefixType = serialization.getOutputPrefixType();
                // The output prefix comes from the prefix type and the key id, so the id has to
                // match the serialization that produced this key.
                // LegacyFullSign's constructor is private; its public factory derives the same prefix
                // and suffix from the key.
                return LegacyFullSign.create((LegacyProtoKey) key);
            }
            default: {
                ProtoKeySerialization serialization = ((LegacyProtoKey) key).getSerialization(access);
                PublicKeyVerify verify = (PublicKeyVerify) KeyManagerRegistry.globalInstance().getKeyManager(serialization.getTypeUrl(), PublicKeyVerify.class).getPrimitive(serialization.getValue());
                ProtoKeySerialization.OutputPrefixType prefixType = serialization.getOutputPrefixType();
                return LegacyFullVerify.create((LegacyProtoKey) key);
            }
        }
    }

    @Override // com.google.crypto.tink.internal.TinkBugException.ThrowingSupplier
    public final Object get() throws GeneralSecurityException {
        // Each mode returns a fixed parameter set: 0 to 5 for signatures, 6 to 9 for AES-CTR-HMAC
        // streaming, and 10 onwards for AES-GCM-HKDF streaming.
        RsaSsaPssParameters.Variant pssVariant = RsaSsaPssParameters.Variant.TINK;
        MlDsaParameters.MlDsaInstance mlDsaInstance = MlDsaParameters.MlDsaInstance.ML_DSA_65;
        AesCtrHmacStreamingParameters.HashType ctrHashType = AesCtrHmacStreamingParameters.HashType.SHA256;
        AesGcmHkdfStreamingParameters.HashType gcmHashType = AesGcmHkdfStreamingParameters.HashType.SHA256;
        switch (this.mode) {
            case 0: {
                EcdsaParameters predefined = PredefinedSignatureParameters.ECDSA_P256;
                RsaSsaPssParameters.Builder builder = RsaSsaPssParameters.builder();
                // The signature hash and the MGF1 hash are set to the same value.
                builder.setSigHashType(RsaSsaPssParameters.HashType.SHA256).setMgf1HashType(RsaSsaPssParameters.HashType.SHA256);
                builder.setSaltLengthBytes(32);
                // 3072-bit modulus with a 32-byte salt; mode 1 is the 4096-bit, 64-byte salt
                // variant.
                builder.setModulusSizeBits(3072);
                builder.setPublicExponent(RsaSsaPssParameters.F4);
                builder.setVariant(pssVariant);
                return builder.build();
            }
            case 1: {
                EcdsaParameters predefined = PredefinedSignatureParameters.ECDSA_P256;
                RsaSsaPssParameters.Builder builder = RsaSsaPssParameters.builder();
                builder.setSigHashType(RsaSsaPssParameters.HashType.SHA512).setMgf1HashType(RsaSsaPssParameters.HashType.SHA512);
                builder.setSaltLengthBytes(64);
                builder.setModulusSizeBits(4096);
                builder.setPublicExponent(RsaSsaPssParameters.F4);
                builder.setVariant(pssVariant);
                return builder.build();
            }
            case 2: {
                EcdsaParameters predefined = PredefinedSignatureParameters.ECDSA_P256;
                return MlDsaParameters.create(mlDsaInstance, MlDsaParameters.Variant.TINK);
            }
            case 3: {
                EcdsaParameters predefined = PredefinedSignatureParameters.ECDSA_P256;
                return MlDsaParameters.create(mlDsaInstance, MlDsaParameters.Variant.NO_PREFIX);
            }
            case 4: {
                EcdsaParameters predefined = PredefinedSignatureParameters.ECDSA_P256;
                return SlhDsaParameters.createSlhDsaWithSha2And128S(SlhDsaParameters.Variant.TINK);
            }
            case 5: {
                EcdsaParameters predefined = PredefinedSignatureParameters.ECDSA_P256;
                return SlhDsaParameters.createSlhDsaWithSha2And128S(SlhDsaParameters.Variant.NO_PREFIX);
            }
            case 6: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.AES128_CTR_HMAC_SHA256_4KB;
                AesCtrHmacStreamingParameters.Builder builder = AesCtrHmacStreamingParameters.builder();
                // The key size and the derived key size are both 16 bytes, with a 32-byte tag and
                // 4096-byte segments; mode 7 differs only in its 1048576-byte (1 MiB) segments.
                builder.setKeySizeBytes(16).setDerivedKeySizeBytes(16);
                builder.setHkdfHashType(ctrHashType);
                builder.setHmacHashType(ctrHashType);
                builder.setHmacTagSizeBytes(32);
                builder.setCiphertextSegmentSizeBytes(4096);
                return builder.build();
            }
            case 7: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.AES128_CTR_HMAC_SHA256_4KB;
                AesCtrHmacStreamingParameters.Builder builder = AesCtrHmacStreamingParameters.builder();
                builder.setKeySizeBytes(16).setDerivedKeySizeBytes(16);
                builder.setHkdfHashType(ctrHashType);
                builder.setHmacHashType(ctrHashType);
                builder.setHmacTagSizeBytes(32);
                builder.setCiphertextSegmentSizeBytes(1048576);
                return builder.build();
            }
            case 8: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.AES128_CTR_HMAC_SHA256_4KB;
                AesCtrHmacStreamingParameters.Builder builder = AesCtrHmacStreamingParameters.builder();
                // One boxed value serves for the key size, the derived key size and the tag size,
                // so all three stay at 32.
                Integer size = 32;
                builder.setKeySizeBytes(size);
                builder.setDerivedKeySizeBytes(size);
                builder.setHkdfHashType(ctrHashType);
                builder.setHmacHashType(ctrHashType);
                builder.setHmacTagSizeBytes(size);
                builder.setCiphertextSegmentSizeBytes(4096);
                return builder.build();
            }
            case 9: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.AES128_CTR_HMAC_SHA256_4KB;
                AesCtrHmacStreamingParameters.Builder builder = AesCtrHmacStreamingParameters.builder();
                Integer size = 32;
                builder.setKeySizeBytes(size);
                builder.setDerivedKeySizeBytes(size);
                builder.setHkdfHashType(ctrHashType);
                builder.setHmacHashType(ctrHashType);
                builder.setHmacTagSizeBytes(size);
                builder.setCiphertextSegmentSizeBytes(1048576);
                return builder.build();
            }
            case 10: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.AES128_CTR_HMAC_SHA256_4KB;
                AesGcmHkdfStreamingParameters.Builder builder = AesGcmHkdfStreamingParameters.builder();
                // The key size and the derived key size are both 16; the default branch is the
                // 32-byte variant with 1 MiB segments.
                builder.setKeySizeBytes(16).setDerivedAesGcmKeySizeBytes(16);
                builder.setHkdfHashType(gcmHashType);
                builder.setCiphertextSegmentSizeBytes(4096);
                return builder.build();
            }
            case 11: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.AES128_CTR_HMAC_SHA256_4KB;
                AesGcmHkdfStreamingParameters.Builder builder = AesGcmHkdfStreamingParameters.builder();
                builder.setKeySizeBytes(16).setDerivedAesGcmKeySizeBytes(16);
                builder.setHkdfHashType(gcmHashType);
                builder.setCiphertextSegmentSizeBytes(1048576);
                return builder.build();
            }
            case 12: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.AES128_CTR_HMAC_SHA256_4KB;
                AesGcmHkdfStreamingParameters.Builder builder = AesGcmHkdfStreamingParameters.builder();
                builder.setKeySizeBytes(32).setDerivedAesGcmKeySizeBytes(32);
                builder.setHkdfHashType(gcmHashType);
                builder.setCiphertextSegmentSizeBytes(4096);
                return builder.build();
            }
            default: {
                AesCtrHmacStreamingParameters predefined = PredefinedStreamingAeadParameters.AES128_CTR_HMAC_SHA256_4KB;
                AesGcmHkdfStreamingParameters.Builder builder = AesGcmHkdfStreamingParameters.builder();
                builder.setKeySizeBytes(32).setDerivedAesGcmKeySizeBytes(32);
                builder.setHkdfHashType(gcmHashType);
                builder.setCiphertextSegmentSizeBytes(1048576);
                return builder.build();
            }
        }
    }
}
