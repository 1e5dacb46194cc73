package unnamed;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadProtoSerialization;
import com.google.crypto.tink.aead.internal.AesCtrHmacAeadProtoSerialization;
import com.google.crypto.tink.aead.internal.AesEaxProtoSerialization;
import com.google.crypto.tink.aead.internal.AesGcmProtoSerialization;
import com.google.crypto.tink.aead.internal.AesGcmSivProtoSerialization;
import com.google.crypto.tink.aead.internal.ChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.aead.internal.XAesGcmProtoSerialization;
import com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.daead.internal.AesSivProtoSerialization;
import com.google.crypto.tink.hybrid.internal.EciesProtoSerialization;
import com.google.crypto.tink.hybrid.subtle.HpkeProtoSerialization;
import com.google.crypto.tink.internal.ProtoBasedConfigurationBuilder;
import com.google.crypto.tink.jwt.JwtEcdsaParameters;
import com.google.crypto.tink.jwt.JwtHmacParameters;
import com.google.crypto.tink.jwt.JwtMlDsaParameters;
import com.google.crypto.tink.jwt.internal.JwtEcdsaProtoSerialization;
import com.google.crypto.tink.jwt.internal.JwtMlDsaProtoSerialization;
import com.google.crypto.tink.jwt.internal.JwtRsaSsaPkcs1ProtoSerialization;
import com.google.crypto.tink.jwt.internal.JwtRsaSsaPssProtoSerialization;
import com.google.crypto.tink.jwt.subtle.JwtHmacProtoSerialization;
import com.google.crypto.tink.mac.internal.AesCmacProtoSerialization;
import com.google.crypto.tink.mac.internal.HmacProtoSerialization;
import com.google.crypto.tink.prf.internal.AesCmacPrfProtoSerialization;
import com.google.crypto.tink.prf.internal.HkdfPrfProtoSerialization;
import com.google.crypto.tink.prf.internal.HmacPrfProtoSerialization;
import com.google.crypto.tink.proto.JwtEcdsaKeyFormat;
import com.google.crypto.tink.proto.JwtHmacKeyFormat;
import com.google.crypto.tink.proto.JwtMlDsaKeyFormat;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.signature.internal.CompositeMlDsaProtoSerialization;
import com.google.crypto.tink.signature.internal.EcdsaProtoSerialization;
import com.google.crypto.tink.signature.internal.Ed25519ProtoSerialization;
import com.google.crypto.tink.signature.internal.MlDsaProtoSerialization;
import com.google.crypto.tink.signature.internal.RsaSsaPkcs1ProtoSerialization;
import com.google.crypto.tink.signature.internal.RsaSsaPssProtoSerialization;
import com.google.crypto.tink.signature.internal.SlhDsaProtoSerialization;
import com.google.crypto.tink.streamingaead.internal.AesGcmHkdfStreamingProtoSerialization;

import java.security.GeneralSecurityException;
import java.util.Optional;

/**
 * Dispatches parameter parsing on kind; each kind maps to exactly one key type, so a given
 * instance parses only that key type's serialization.
 */
public final class ProtoParametersParser implements ProtoBasedConfigurationBuilder.ParametersParser {
    // selects which key type this parser handles
    public final byte kind;

    public ProtoParametersParser(byte b) {
        this.kind = b;
    }

    /**
     * Any kind above 28 falls through to the composite ML-DSA parser, so a new key type needs its
     * own case added before the default or it will be parsed as composite ML-DSA.
     */
    @Override // com.google.crypto.tink.internal.ProtoBasedConfigurationBuilder.ParametersParser
    public final Parameters b(ProtoParametersSerialization parametersSerialization) throws GeneralSecurityException {
        Parameters build;
        switch (this.kind) {
            case 0:
                return AesEaxProtoSerialization.c(parametersSerialization);
            case 1:
                return ChaCha20Poly1305ProtoSerialization.b(parametersSerialization);
            case 2:
                return XChaCha20Poly1305ProtoSerialization.b(parametersSerialization);
            case 3:
                return XAesGcmProtoSerialization.b(parametersSerialization);
            case 4:
                return AesGcmSivProtoSerialization.b(parametersSerialization);
            case 5:
                return HmacProtoSerialization.b(parametersSerialization);
            case 6:
                return HmacPrfProtoSerialization.c(parametersSerialization);
            case 7:
                return AesCtrHmacAeadProtoSerialization.c(parametersSerialization);
            case 8:
                return EcdsaProtoSerialization.d(parametersSerialization);
            case 9:
                return RsaSsaPkcs1ProtoSerialization.d(parametersSerialization);
            case 10:
                return RsaSsaPssProtoSerialization.e(parametersSerialization);
            case 11:
                return AesGcmProtoSerialization.b(parametersSerialization);
            case 12:
                return AesSivProtoSerialization.b(parametersSerialization);
            case 13:
                return HpkeProtoSerialization.c(parametersSerialization);
            case 14:
                return EciesProtoSerialization.c(parametersSerialization);
            case 15:
                return JwtRsaSsaPkcs1ProtoSerialization.e(parametersSerialization);
            case 16:
                return JwtRsaSsaPssProtoSerialization.e(parametersSerialization);
            case 17:
                // The JWT cases check the type URL here instead of delegating, and on a wrong URL
                // or bad format they report and return null rather than throwing.
                String typeUrl = parametersSerialization.b;
                ProtoKeySerialization.OutputPrefixType outputPrefixType = parametersSerialization.c;
                // Only the JWT ML-DSA private key type URL is accepted; any other URL is reported
                // below and yields null.
                if (typeUrl.equals("type.googleapis.com/google.crypto.tink.JwtMlDsaPrivateKey")) {
                    try {
                        JwtMlDsaKeyFormat mlDsaFormat = JwtMlDsaKeyFormat.I(parametersSerialization.a, ExtensionRegistryLite.a());
                        // Only version 0 is accepted; any other version throws, which escapes the
                        // try because only protobuf parse errors are caught.
                        if (mlDsaFormat.G() != 0) {
                            throw new GeneralSecurityException(TextConcat.concat(mlDsaFormat.G(), "Parsing JwtMlDsaParameters failed: unknown version "));
                        }
                        // Output prefix c maps to kid strategy b and prefix e to strategy c; every
                        // other prefix type leaves the strategy null and is rejected below.
                        JwtMlDsaParameters.KidStrategy kidStrategy = outputPrefixType.equals(ProtoKeySerialization.OutputPrefixType.c) ? JwtMlDsaParameters.KidStrategy.b : null;
                        if (outputPrefixType == ProtoKeySerialization.OutputPrefixType.e) {
                            kidStrategy = JwtMlDsaParameters.KidStrategy.c;
                        }
                        if (kidStrategy != null) {
                            build = new JwtMlDsaParameters(kidStrategy, JwtMlDsaProtoSerialization.c(mlDsaFormat.F()));
                            return build;
                        }
                        // An unsupported prefix type logs a warning and returns null instead of
                        // throwing, so callers must handle a null result.
                        WarningLogger.warn("Invalid OutputPrefixType for JwtMlDsaKeyFormat");
                        build = null;
                        return build;
                    } catch (InvalidProtocolBufferException e) {
                        // A malformed serialized format is logged and turned into a null result,
                        // not propagated as an exception.
                        WarningLogger.warnWithCause("Parsing JwtMlDsaKeyFormat failed: ", e);
                        build = null;
                        return build;
                    }
                }
                AgeSignalsFailureListener.report(PrefixConcat.concat("Wrong type URL in call to JwtMlDsaParameters.parseParameters: ", typeUrl));
                build = null;
                return build;
            case 18:
                String typeUrl2 = parametersSerialization.b;
                ProtoKeySerialization.OutputPrefixType outputPrefixType2 = parametersSerialization.c;
                // Only the JWT HMAC key type URL is accepted; the same prefix-to-kid-strategy
                // mapping as ML-DSA applies.
                if (typeUrl2.equals("type.googleapis.com/google.crypto.tink.JwtHmacKey")) {
                    try {
                        JwtHmacKeyFormat hmacFormat = JwtHmacKeyFormat.J(parametersSerialization.a, ExtensionRegistryLite.a());
                        // Versions other than 0 throw out of the method; the catch below covers
                        // protobuf decoding only.
                        if (hmacFormat.H() != 0) {
                            throw new GeneralSecurityException(TextConcat.concat(hmacFormat.H(), "Parsing JwtHmacParameters failed: unknown Version "));
                        }
                        JwtHmacParameters.KidStrategy kidStrategy2 = outputPrefixType2.equals(ProtoKeySerialization.OutputPrefixType.c) ? JwtHmacParameters.KidStrategy.b : null;
                        if (outputPrefixType2 == ProtoKeySerialization.OutputPrefixType.e) {
                            kidStrategy2 = JwtHmacParameters.KidStrategy.c;
                        }
                        if (kidStrategy2 != null) {
                            JwtHmacParameters.Builder builder = new JwtHmacParameters.Builder();
                            // All three optionals start empty before being filled, so the builder
                            // never carries leftover values; field c holds the algorithm, a the
                            // key size and b the kid strategy.
                            builder.a = Optional.empty();
                            builder.b = Optional.empty();
                            builder.c = Optional.empty();
                            builder.c = Optional.of(JwtHmacProtoSerialization.a(hmacFormat.F()));
                            builder.a = Optional.of(hmacFormat.G());
                            builder.b = Optional.of(kidStrategy2);
                            build = builder.a();
                            return build;
                        }
                        WarningLogger.warn("Invalid OutputPrefixType for JwtHmacKeyFormat");
                        build = null;
                        return build;
                    } catch (InvalidProtocolBufferException e2) {
                        WarningLogger.warnWithCause("Parsing JwtHmacParameters failed: ", e2);
                        build = null;
                        return build;
                    }
                }
                AgeSignalsFailureListener.report(PrefixConcat.concat("Wrong type URL in call to JwtHmacProtoSerialization.parseParameters: ", typeUrl2));
                build = null;
                return build;
            case 19:
                String typeUrl3 = parametersSerialization.b;
                ProtoKeySerialization.OutputPrefixType outputPrefixType3 = parametersSerialization.c;
                // Only the JWT ECDSA private key type URL is accepted, with the same version check
                // and prefix mapping as the other JWT cases.
                if (typeUrl3.equals("type.googleapis.com/google.crypto.tink.JwtEcdsaPrivateKey")) {
                    try {
                        JwtEcdsaKeyFormat ecdsaFormat = JwtEcdsaKeyFormat.I(parametersSerialization.a, com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite.a());
                        if (ecdsaFormat.G() != 0) {
                            throw new GeneralSecurityException(TextConcat.concat(ecdsaFormat.G(), "Parsing HmacParameters failed: unknown Version "));
                        }
                        JwtEcdsaParameters.KidStrategy kidStrategy3 = outputPrefixType3.equals(ProtoKeySerialization.OutputPrefixType.c) ? JwtEcdsaParameters.KidStrategy.b : null;
                        if (outputPrefixType3 == ProtoKeySerialization.OutputPrefixType.e) {
                            kidStrategy3 = JwtEcdsaParameters.KidStrategy.c;
                        }
                        if (kidStrategy3 != null) {
                            JwtEcdsaParameters.Builder builder2 = new JwtEcdsaParameters.Builder();
                            // Only two fields are set for ECDSA: b holds the algorithm and a the
                            // kid strategy.
                            builder2.a = Optional.empty();
                            builder2.b = Optional.empty();
                            builder2.b = Optional.of(JwtEcdsaProtoSerialization.d(ecdsaFormat.F()));
                            builder2.a = Optional.of(kidStrategy3);
                            build = builder2.a();
                            return build;
                        }
                        WarningLogger.warn("Invalid OutputPrefixType for JwtHmacKeyFormat");
                        build = null;
                        return build;
                    } catch (InvalidProtocolBufferException e3) {
                        WarningLogger.warnWithCause("Parsing JwtEcdsaKeyFormat failed: ", e3);
                        build = null;
                        return build;
                    }
                }
                AgeSignalsFailureListener.report(PrefixConcat.concat("Wrong type URL in call to JwtEcdsaParameters.parseParameters: ", typeUrl3));
                build = null;
                return build;
            // Kind 20 calls the same parser as kind 2, so two kinds yield identical results.
            case 20:
                return XChaCha20Poly1305ProtoSerialization.b(parametersSerialization);
            case 21:
                return AesGcmHkdfStreamingProtoSerialization.b(parametersSerialization);
            case 22:
                return Ed25519ProtoSerialization.b(parametersSerialization);
            case 23:
                return HkdfPrfProtoSerialization.c(parametersSerialization);
            case 24:
                return LegacyKmsEnvelopeAeadProtoSerialization.b(parametersSerialization);
            case 25:
                return AesCmacProtoSerialization.b(parametersSerialization);
            case 26:
                return AesCmacPrfProtoSerialization.b(parametersSerialization);
            case 27:
                return MlDsaProtoSerialization.b(parametersSerialization);
            case 28:
                return SlhDsaProtoSerialization.d(parametersSerialization);
            default:
                return CompositeMlDsaProtoSerialization.b(parametersSerialization);
        }
    }
}
