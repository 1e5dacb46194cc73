package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XAesGcmKey;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.internal.AesCtrHmacAeadProtoSerialization;
import com.google.crypto.tink.aead.internal.AesEaxProtoSerialization;
import com.google.crypto.tink.aead.internal.AesGcmProtoSerialization;
import com.google.crypto.tink.aead.internal.AesGcmSivProtoSerialization;
import com.google.crypto.tink.aead.internal.ChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.aead.internal.XAesGcmProtoSerialization;
import com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.daead.AesSivKey;
import com.google.crypto.tink.daead.internal.AesSivProtoSerialization;
import com.google.crypto.tink.hybrid.EciesPrivateKey;
import com.google.crypto.tink.hybrid.EciesPublicKey;
import com.google.crypto.tink.hybrid.HpkePrivateKey;
import com.google.crypto.tink.hybrid.HpkePublicKey;
import com.google.crypto.tink.hybrid.internal.EciesProtoSerialization;
import com.google.crypto.tink.hybrid.subtle.HpkeProtoSerialization;
import com.google.crypto.tink.internal.BigIntegerEncoding;
import com.google.crypto.tink.internal.ProtoBasedConfigurationBuilder;
import com.google.crypto.tink.jwt.JwtEcdsaParameters;
import com.google.crypto.tink.jwt.JwtEcdsaPrivateKey;
import com.google.crypto.tink.jwt.JwtEcdsaPublicKey;
import com.google.crypto.tink.jwt.JwtHmacKey;
import com.google.crypto.tink.jwt.JwtHmacParameters;
import com.google.crypto.tink.jwt.JwtMlDsaParameters;
import com.google.crypto.tink.jwt.JwtMlDsaPrivateKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPkcs1Parameters;
import com.google.crypto.tink.jwt.JwtRsaSsaPkcs1PrivateKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPkcs1PublicKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPssParameters;
import com.google.crypto.tink.jwt.JwtRsaSsaPssPrivateKey;
import com.google.crypto.tink.jwt.JwtRsaSsaPssPublicKey;
import com.google.crypto.tink.jwt.internal.JwtEcdsaProtoSerialization;
import com.google.crypto.tink.jwt.internal.JwtMlDsaProtoSerialization;
import com.google.crypto.tink.jwt.internal.JwtRsaSsaPkcs1ProtoSerialization;
import com.google.crypto.tink.jwt.internal.JwtRsaSsaPssProtoSerialization;
import com.google.crypto.tink.jwt.subtle.JwtHmacProtoSerialization;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.HmacProtoSerialization;
import com.google.crypto.tink.prf.HkdfPrfKey;
import com.google.crypto.tink.prf.HmacPrfKey;
import com.google.crypto.tink.prf.internal.HkdfPrfProtoSerialization;
import com.google.crypto.tink.prf.internal.HmacPrfProtoSerialization;
import com.google.crypto.tink.proto.JwtHmacAlgorithm;
import com.google.crypto.tink.proto.JwtMlDsaPublicKey;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.signature.EcdsaPrivateKey;
import com.google.crypto.tink.signature.EcdsaPublicKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1PrivateKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1PublicKey;
import com.google.crypto.tink.signature.RsaSsaPssPrivateKey;
import com.google.crypto.tink.signature.RsaSsaPssPublicKey;
import com.google.crypto.tink.signature.internal.EcdsaProtoSerialization;
import com.google.crypto.tink.signature.internal.RsaSsaPkcs1ProtoSerialization;
import com.google.crypto.tink.signature.internal.RsaSsaPssProtoSerialization;
import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;

/** Serializes a Tink key into its proto form; the constructor's tag selects the key type. */
public final class KeyTypeSerializer implements ProtoBasedConfigurationBuilder.KeySerializer {
    public final byte type;

    public KeyTypeSerializer(byte type) {
        this.type = type;
    }

    @Override
    public final ProtoKeySerialization a(Key key, SecretKeyAccess access) throws GeneralSecurityException {
        byte type = this.type;
        JwtEcdsaParameters.KidStrategy ecdsaKidStrategy = JwtEcdsaParameters.KidStrategy.b;
        ProtoKeySerialization.KeyMaterialType keyMaterialTypeD = ProtoKeySerialization.KeyMaterialType.d;
        JwtMlDsaParameters.KidStrategy mlDsaKidStrategy = JwtMlDsaParameters.KidStrategy.b;
        ProtoKeySerialization.KeyMaterialType keyMaterialTypeE = ProtoKeySerialization.KeyMaterialType.e;
        ProtoKeySerialization.OutputPrefixType outputPrefixDefault = ProtoKeySerialization.OutputPrefixType.c;
        ProtoKeySerialization.OutputPrefixType outputPrefixAlt = ProtoKeySerialization.OutputPrefixType.e;
        // Every case casts the key to the class it expects, so a tag paired with the wrong key
        // class fails with ClassCastException rather than producing a serialization.
        switch (type) {
            case 0 -> {
                return ChaCha20Poly1305ProtoSerialization.c((ChaCha20Poly1305Key) key, access);
            }
            case 1 -> {
                return XChaCha20Poly1305ProtoSerialization.c((XChaCha20Poly1305Key) key, access);
            }
            case 2 -> {
                return XAesGcmProtoSerialization.c((XAesGcmKey) key, access);
            }
            case 3 -> {
                return AesGcmSivProtoSerialization.c((AesGcmSivKey) key, access);
            }
            case 4 -> {
                return AesEaxProtoSerialization.d((AesEaxKey) key, access);
            }
            case 5 -> {
                return HmacPrfProtoSerialization.d((HmacPrfKey) key, access);
            }
            case 6 -> {
                return EcdsaProtoSerialization.i((EcdsaPrivateKey) key, access);
            }
            case 7 -> {
                return EcdsaProtoSerialization.j((EcdsaPublicKey) key);
            }
            case 8 -> {
                return RsaSsaPkcs1ProtoSerialization.i((RsaSsaPkcs1PrivateKey) key, access);
            }
            case 9 -> {
                return RsaSsaPkcs1ProtoSerialization.j((RsaSsaPkcs1PublicKey) key);
            }
            case 10 -> {
                return RsaSsaPssProtoSerialization.j((RsaSsaPssPrivateKey) key, access);
            }
            case 11 -> {
                return RsaSsaPssProtoSerialization.k((RsaSsaPssPublicKey) key);
            }
            case 12 -> {
                return AesGcmProtoSerialization.c((AesGcmKey) key, access);
            }
            case 13 -> {
                return AesCtrHmacAeadProtoSerialization.d((AesCtrHmacAeadKey) key, access);
            }
            case 14 -> {
                return HmacProtoSerialization.c((HmacKey) key, access);
            }
            case 15 -> {
                return AesSivProtoSerialization.c((AesSivKey) key, access);
            }
            case 16 -> {
                return EciesProtoSerialization.f((EciesPrivateKey) key, access);
            }
            case 17 -> {
                EciesPublicKey eciesPublicKey = (EciesPublicKey) key;
                // Public keys are built here rather than delegated, and always use key material
                // type e.
                return ProtoKeySerialization.a("type.googleapis.com/google.crypto.tink.EciesAeadHkdfPublicKey",
                        EciesProtoSerialization.i(eciesPublicKey).b(), keyMaterialTypeE, EciesProtoSerialization.g(eciesPublicKey.a.d), eciesPublicKey.e);
            }
            case 18 -> {
                return HpkeProtoSerialization.g((HpkePrivateKey) key, access);
            }
            case 19 -> {
                HpkePublicKey hpkePublicKey = (HpkePublicKey) key;
                return ProtoKeySerialization.a("type.googleapis.com/google.crypto.tink.HpkePublicKey",
                        HpkeProtoSerialization.j(hpkePublicKey).b(), keyMaterialTypeE, HpkeProtoSerialization.h(hpkePublicKey.a.d), hpkePublicKey.d);
            }
            case 20 -> {
                return JwtRsaSsaPkcs1ProtoSerialization.i((JwtRsaSsaPkcs1PrivateKey) key, access);
            }
            case 21 -> {
                JwtRsaSsaPkcs1PublicKey rsaPkcs1PublicKey = (JwtRsaSsaPkcs1PublicKey) key;
                return ProtoKeySerialization.a("type.googleapis.com/google.crypto.tink.JwtRsaSsaPkcs1PublicKey",
                        JwtRsaSsaPkcs1ProtoSerialization.c(rsaPkcs1PublicKey).b(), keyMaterialTypeE,
                        !rsaPkcs1PublicKey.a.c.equals(JwtRsaSsaPkcs1Parameters.KidStrategy.b) ? outputPrefixAlt : outputPrefixDefault, rsaPkcs1PublicKey.a());
            }
            case 22 -> {
                JwtEcdsaPrivateKey ecdsaPrivateKey = (JwtEcdsaPrivateKey) key;
                // Checked first because this case writes the private scalar into the proto itself
                // instead of delegating to a serializer that would check access.
                SecretKeyAccess.a(access);
                // The scalar is padded to a fixed length set by the curve, so the encoded private
                // key has the same size for every key on that curve.
                int encodedLength = JwtEcdsaProtoSerialization.a(ecdsaPrivateKey.a.a.b);
                GeneratedMessageLite.Builder builder = com.google.crypto.tink.proto.JwtEcdsaPrivateKey.I();
                JwtEcdsaPublicKey publicKeyParams = ecdsaPrivateKey.a;
                com.google.crypto.tink.proto.JwtEcdsaPublicKey protoPublicKey = JwtEcdsaProtoSerialization.c(publicKeyParams);
                // Each builder mutation is preceded by k(), which prepares the builder's message
                // for writing; skipping it would modify a message that may already be shared.
                builder.k();
                ((com.google.crypto.tink.proto.JwtEcdsaPrivateKey) builder.b).M(protoPublicKey);
                byte[] keyBytes = BigIntegerEncoding.c(ecdsaPrivateKey.b.b.a, encodedLength);
                ByteString keyByteString = ByteString.i(0, keyBytes, keyBytes.length);
                builder.k();
                ((com.google.crypto.tink.proto.JwtEcdsaPrivateKey) builder.b).L(keyByteString);
                return ProtoKeySerialization.a("type.googleapis.com/google.crypto.tink.JwtEcdsaPrivateKey",
                        ((com.google.crypto.tink.proto.JwtEcdsaPrivateKey) builder.h()).b(), keyMaterialTypeD,
                        !publicKeyParams.a.a.equals(ecdsaKidStrategy) ? outputPrefixAlt : outputPrefixDefault, ecdsaPrivateKey.a());
            }
            case 23 -> {
                return JwtRsaSsaPssProtoSerialization.i((JwtRsaSsaPssPrivateKey) key, access);
            }
            case 24 -> {
                JwtRsaSsaPssPublicKey rsaPssPublicKey = (JwtRsaSsaPssPublicKey) key;
                return ProtoKeySerialization.a("type.googleapis.com/google.crypto.tink.JwtRsaSsaPssPublicKey",
                        JwtRsaSsaPssProtoSerialization.c(rsaPssPublicKey).b(), keyMaterialTypeE,
                        !rsaPssPublicKey.a.c.equals(JwtRsaSsaPssParameters.KidStrategy.b) ? outputPrefixAlt : outputPrefixDefault, rsaPssPublicKey.a());
            }
            case 25 -> {
                JwtEcdsaPublicKey ecdsaPublicKey = (JwtEcdsaPublicKey) key;
                return ProtoKeySerialization.a("type.googleapis.com/google.crypto.tink.JwtEcdsaPublicKey",
                        JwtEcdsaProtoSerialization.c(ecdsaPublicKey).b(), keyMaterialTypeE, !ecdsaPublicKey.a.a.equals(ecdsaKidStrategy) ? outputPrefixAlt : outputPrefixDefault, ecdsaPublicKey.a());
            }
            case 26 -> {
                JwtMlDsaPrivateKey mlDsaPrivateKey = (JwtMlDsaPrivateKey) key;
                // As with the ECDSA case, the private key bytes are read here, so secret access is
                // checked before they are touched.
                SecretKeyAccess.a(access);
                GeneratedMessageLite.Builder builder = com.google.crypto.tink.proto.JwtMlDsaPrivateKey.I();
                JwtMlDsaPublicKey protoPublicKey = JwtMlDsaProtoSerialization.b(mlDsaPrivateKey.a);
                builder.k();
                ((com.google.crypto.tink.proto.JwtMlDsaPrivateKey) builder.b).L(protoPublicKey);
                byte[] keyBytes = mlDsaPrivateKey.b.b.c(access);
                ByteString keyByteString = ByteString.i(0, keyBytes, keyBytes.length);
                builder.k();
                ((com.google.crypto.tink.proto.JwtMlDsaPrivateKey) builder.b).K(keyByteString);
                return ProtoKeySerialization.a("type.googleapis.com/google.crypto.tink.JwtMlDsaPrivateKey",
                        ((com.google.crypto.tink.proto.JwtMlDsaPrivateKey) builder.h()).b(), keyMaterialTypeD,
                        mlDsaPrivateKey.a.a.a != mlDsaKidStrategy ? outputPrefixAlt : outputPrefixDefault, mlDsaPrivateKey.a());
            }
            case 27 -> {
                com.google.crypto.tink.jwt.JwtMlDsaPublicKey mlDsaPublicKey = (com.google.crypto.tink.jwt.JwtMlDsaPublicKey) key;
                return ProtoKeySerialization.a("type.googleapis.com/google.crypto.tink.JwtMlDsaPublicKey",
                        JwtMlDsaProtoSerialization.b(mlDsaPublicKey).b(), keyMaterialTypeE, mlDsaPublicKey.a.a != mlDsaKidStrategy ? outputPrefixAlt : outputPrefixDefault, mlDsaPublicKey.a());
            }
            case 28 -> {
                JwtHmacKey hmacKey = (JwtHmacKey) key;
                GeneratedMessageLite.Builder builder = com.google.crypto.tink.proto.JwtHmacKey.K();
                builder.k();
                ((com.google.crypto.tink.proto.JwtHmacKey) builder.b).Q();
                JwtHmacAlgorithm algorithm = JwtHmacProtoSerialization.b(hmacKey.a.c);
                builder.k();
                ((com.google.crypto.tink.proto.JwtHmacKey) builder.b).N(algorithm);
                SecretBytes secretBytes = hmacKey.b;
                // The access check runs before the secret bytes are read, so a call without secret
                // access fails before any key material is copied.
                SecretKeyAccess.a(access);
                byte[] keyBytes = secretBytes.c(access);
                ByteString keyByteString = ByteString.i(0, keyBytes, keyBytes.length);
                builder.k();
                ((com.google.crypto.tink.proto.JwtHmacKey) builder.b).P(keyByteString);
                // The three assignments below pick the prefix from the kid strategy: d (custom
                // kid) yields the alternate prefix and stores the kid, c keeps the alternate
                // prefix, b keeps the default prefix, and any other strategy leaves null.
                ProtoKeySerialization.OutputPrefixType nonDefaultPrefix = outputPrefixAlt;
                ProtoKeySerialization.OutputPrefixType outputPrefix = outputPrefixDefault;
                JwtHmacParameters hmacParameters = hmacKey.a;
                JwtHmacParameters.KidStrategy kidStrategyForCheck = hmacParameters.b;
                ProtoKeySerialization.OutputPrefixType prefixForKid;
                if (hmacParameters.b.equals(JwtHmacParameters.KidStrategy.d)) {
                    GeneratedMessageLite.Builder customKidBuilder = com.google.crypto.tink.proto.JwtHmacKey.CustomKid.H();
                    // With strategy d the key is expected to carry a custom kid; get() on an empty
                    // optional throws rather than writing a blank kid.
                    String customKid = (String) hmacKey.d.get();
                    customKidBuilder.k();
                    ((com.google.crypto.tink.proto.JwtHmacKey.CustomKid) customKidBuilder.b).I(customKid);
                    builder.k();
                    ((com.google.crypto.tink.proto.JwtHmacKey) builder.b)
                            .O((com.google.crypto.tink.proto.JwtHmacKey.CustomKid) customKidBuilder.h());
                    prefixForKid = nonDefaultPrefix;
                } else {
                    prefixForKid = null;
                }
                // For a strategy other than c, the alternate prefix survives only if the
                // custom-kid branch set it; otherwise it becomes null here.
                if (!kidStrategyForCheck.equals(JwtHmacParameters.KidStrategy.c)) {
                    nonDefaultPrefix = prefixForKid;
                }
                // Strategy b skips this, so it always keeps the default prefix even though
                // prefixForKid is null for it.
                if (!kidStrategyForCheck.equals(JwtHmacParameters.KidStrategy.b)) {
                    outputPrefix = nonDefaultPrefix;
                }
                // A null prefix means the strategy matched none of b, c or d; failing here stops a
                // serialization with no output prefix type.
                if (outputPrefix == null) {
                    throw new GeneralSecurityException("Unknown KID Strategy in ".concat(String.valueOf(kidStrategyForCheck)));
                }
                // JWT HMAC keys are the only symmetric case built here, and use key material type
                // c.
                return ProtoKeySerialization.a("type.googleapis.com/google.crypto.tink.JwtHmacKey",
                        ((com.google.crypto.tink.proto.JwtHmacKey) builder.h()).b(),
                        ProtoKeySerialization.KeyMaterialType.c, outputPrefix, hmacKey.a());
            }
            // Any tag outside 0 to 28 lands here, so an unknown or mistyped tag is treated as an
            // HKDF PRF key and only fails if the cast does.
            default -> {
                return HkdfPrfProtoSerialization.d((HkdfPrfKey) key, access);
            }
        }
    }
}
