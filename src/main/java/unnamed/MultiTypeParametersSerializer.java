package unnamed;

import com.google.crypto.tink.Configuration;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadParameters;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadProtoSerialization;
import com.google.crypto.tink.aead.XAesGcmParameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.internal.AesCtrHmacAeadProtoSerialization;
import com.google.crypto.tink.aead.internal.AesEaxProtoSerialization;
import com.google.crypto.tink.aead.internal.AesGcmProtoSerialization;
import com.google.crypto.tink.aead.internal.AesGcmSivProtoSerialization;
import com.google.crypto.tink.aead.internal.ChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.aead.internal.XAesGcmProtoSerialization;
import com.google.crypto.tink.aead.internal.XChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.daead.internal.AesSivProtoSerialization;
import com.google.crypto.tink.hybrid.EciesParameters;
import com.google.crypto.tink.hybrid.HpkeParameters;
import com.google.crypto.tink.hybrid.internal.EciesProtoSerialization;
import com.google.crypto.tink.hybrid.subtle.HpkeProtoSerialization;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoBasedConfigurationBuilder;
import com.google.crypto.tink.jwt.JwtEcdsaParameters;
import com.google.crypto.tink.jwt.JwtHmacParameters;
import com.google.crypto.tink.jwt.JwtMlDsaParameters;
import com.google.crypto.tink.jwt.JwtRsaSsaPkcs1Parameters;
import com.google.crypto.tink.jwt.JwtRsaSsaPssParameters;
import com.google.crypto.tink.jwt.internal.JwtEcdsaProtoSerialization;
import com.google.crypto.tink.jwt.internal.JwtMlDsaProtoSerialization;
import com.google.crypto.tink.jwt.internal.JwtRsaSsaPkcs1ProtoSerialization;
import com.google.crypto.tink.jwt.internal.JwtRsaSsaPssProtoSerialization;
import com.google.crypto.tink.jwt.subtle.JwtHmacProtoSerialization;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.mac.internal.AesCmacProtoSerialization;
import com.google.crypto.tink.mac.internal.HmacProtoSerialization;
import com.google.crypto.tink.prf.AesCmacPrfParameters;
import com.google.crypto.tink.prf.HkdfPrfParameters;
import com.google.crypto.tink.prf.HmacPrfParameters;
import com.google.crypto.tink.prf.internal.AesCmacPrfProtoSerialization;
import com.google.crypto.tink.prf.internal.HkdfPrfProtoSerialization;
import com.google.crypto.tink.prf.internal.HmacPrfProtoSerialization;
import com.google.crypto.tink.proto.AesCmacPrfKeyFormat;
import com.google.crypto.tink.proto.ChaCha20Poly1305KeyFormat;
import com.google.crypto.tink.proto.EciesAeadHkdfKeyFormat;
import com.google.crypto.tink.proto.EciesAeadHkdfParams;
import com.google.crypto.tink.proto.JwtEcdsaAlgorithm;
import com.google.crypto.tink.proto.JwtEcdsaKeyFormat;
import com.google.crypto.tink.proto.JwtHmacAlgorithm;
import com.google.crypto.tink.proto.JwtHmacKeyFormat;
import com.google.crypto.tink.proto.JwtMlDsaAlgorithm;
import com.google.crypto.tink.proto.JwtMlDsaKeyFormat;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.signature.CompositeMlDsaParameters;
import com.google.crypto.tink.signature.EcdsaParameters;
import com.google.crypto.tink.signature.Ed25519Parameters;
import com.google.crypto.tink.signature.MlDsaParameters;
import com.google.crypto.tink.signature.RsaSsaPkcs1Parameters;
import com.google.crypto.tink.signature.RsaSsaPssParameters;
import com.google.crypto.tink.signature.SlhDsaParameters;
import com.google.crypto.tink.signature.internal.CompositeMlDsaProtoSerialization;
import com.google.crypto.tink.signature.internal.EcdsaProtoSerialization;
import com.google.crypto.tink.signature.internal.Ed25519ProtoSerialization;
import com.google.crypto.tink.signature.internal.MlDsaProtoSerialization;
import com.google.crypto.tink.signature.internal.RsaSsaPkcs1ProtoSerialization;
import com.google.crypto.tink.signature.internal.RsaSsaPssProtoSerialization;
import com.google.crypto.tink.signature.internal.SlhDsaProtoSerialization;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingParameters;
import com.google.crypto.tink.streamingaead.internal.AesGcmHkdfStreamingProtoSerialization;

import java.security.GeneralSecurityException;

/**
 * Maps a Parameters object to its proto serialization, picking the handler by the kind byte given
 * at construction. Each kind expects one concrete Parameters class; passing another makes the cast
 * throw ClassCastException.
 */
public final class MultiTypeParametersSerializer implements ProtoBasedConfigurationBuilder.ParametersSerializer {
  public final byte kind;

  public MultiTypeParametersSerializer(byte kind) {
    this.kind = kind;
  }

  @Override
  public final ProtoParametersSerialization c(Parameters parameters) throws GeneralSecurityException {
    // Prefix used when the key id strategy or variant carries no key id. The cases below switch to
    // the other prefix type when their strategy or variant needs one.
    ProtoKeySerialization.OutputPrefixType outputPrefixType = ProtoKeySerialization.OutputPrefixType.c;
    ProtoKeySerialization.OutputPrefixType outputNotTypeRawPrefixType = ProtoKeySerialization.OutputPrefixType.e;
    // Any kind above 28 falls through to the composite ML-DSA serializer after the switch, so an
    // unknown kind is not rejected but cast to CompositeMlDsaParameters.
    switch (this.kind) {
      case 0: {
        return AesEaxProtoSerialization.e((AesEaxParameters) parameters);
      }
      case 1: {
        // The key format here is always built empty: only the variant feeds into the output,
        // through its prefix type.
        ChaCha20Poly1305Parameters chaCha20Poly1305Parameters = (ChaCha20Poly1305Parameters) parameters;
        ParametersSerializer chaCha20Poly1305Serializer = ChaCha20Poly1305ProtoSerialization.a;
        ProtoKeySerialization.OutputPrefixType variantPrefixType =
            ChaCha20Poly1305ProtoSerialization.d(chaCha20Poly1305Parameters.a);
        return ProtoParametersSerialization.a(
            variantPrefixType,
            ChaCha20Poly1305KeyFormat.F().b(),
            "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
      }
      case 2: {
        return XChaCha20Poly1305ProtoSerialization.d((XChaCha20Poly1305Parameters) parameters);
      }
      case 3: {
        return XAesGcmProtoSerialization.d((XAesGcmParameters) parameters);
      }
      case 4: {
        return AesGcmSivProtoSerialization.d((AesGcmSivParameters) parameters);
      }
      case 5: {
        return HmacProtoSerialization.d((HmacParameters) parameters);
      }
      case 6: {
        return HmacPrfProtoSerialization.e((HmacPrfParameters) parameters);
      }
      case 7: {
        return EcdsaProtoSerialization.h((EcdsaParameters) parameters);
      }
      case 8: {
        return RsaSsaPkcs1ProtoSerialization.h((RsaSsaPkcs1Parameters) parameters);
      }
      case 9: {
        return RsaSsaPssProtoSerialization.i((RsaSsaPssParameters) parameters);
      }
      case 10: {
        return AesCtrHmacAeadProtoSerialization.e((AesCtrHmacAeadParameters) parameters);
      }
      case 11: {
        return AesGcmProtoSerialization.d((AesGcmParameters) parameters);
      }
      case 12: {
        return AesSivProtoSerialization.d((AesSivParameters) parameters);
      }
      case 13: {
        EciesParameters eciesParameters = (EciesParameters) parameters;
        // Read but not used afterwards; only the variant and the ECIES params go into the result.
        Configuration config =
            EciesProtoSerialization.a;
        ProtoKeySerialization.OutputPrefixType variantPrefixType =
            EciesProtoSerialization.g(eciesParameters.d);
        GeneratedMessageLite.Builder builder = EciesAeadHkdfKeyFormat.G();
        EciesAeadHkdfParams params = EciesProtoSerialization.h(eciesParameters);
        // Each builder.k() call comes before a write to builder.b, the message being built. Keep
        // that pairing when adding fields.
        builder.k();
        ((EciesAeadHkdfKeyFormat) builder.b).I(params);
        EciesAeadHkdfKeyFormat format = (EciesAeadHkdfKeyFormat) builder.h();
        return ProtoParametersSerialization.a(
            variantPrefixType, format.b(), "type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey");
      }
      case 14: {
        return HpkeProtoSerialization.f((HpkeParameters) parameters);
      }
      case 15: {
        return JwtRsaSsaPkcs1ProtoSerialization.h((JwtRsaSsaPkcs1Parameters) parameters);
      }
      case 16: {
        return JwtRsaSsaPssProtoSerialization.h((JwtRsaSsaPssParameters) parameters);
      }
      case 17: {
        JwtMlDsaParameters jwtMlDsaParameters = (JwtMlDsaParameters) parameters;
        JwtMlDsaParameters.KidStrategy kidStrategy = jwtMlDsaParameters.a;
        // Strategy c switches to the non-raw prefix. Only c and b pass the check below; any other
        // strategy throws before a format is built.
        if (kidStrategy == JwtMlDsaParameters.KidStrategy.c) {
          outputPrefixType = outputNotTypeRawPrefixType;
        }
        if (kidStrategy != JwtMlDsaParameters.KidStrategy.c && kidStrategy != JwtMlDsaParameters.KidStrategy.b) {
          throw new GeneralSecurityException(
              "Unable to serialize Parameters object with KidStrategy " + kidStrategy);
        }
        GeneratedMessageLite.Builder builder = JwtMlDsaKeyFormat.H();
        builder.k();
        ((JwtMlDsaKeyFormat) builder.b).K();
        JwtMlDsaAlgorithm algorithm = JwtMlDsaProtoSerialization.d(jwtMlDsaParameters.b);
        builder.k();
        ((JwtMlDsaKeyFormat) builder.b).J(algorithm);
        JwtMlDsaKeyFormat keyFormat = (JwtMlDsaKeyFormat) builder.h();
        return ProtoParametersSerialization.a(
            outputPrefixType,
            keyFormat.b(),
            "type.googleapis.com/google.crypto.tink.JwtMlDsaPrivateKey");
      }
      case 18: {
        JwtHmacParameters jwtHmacParameters = (JwtHmacParameters) parameters;
        // A CUSTOM kid strategy (d) cannot be serialized. Checks.fail reports it, and the null
        // return after it only ends the method.
        if (jwtHmacParameters.b.equals(JwtHmacParameters.KidStrategy.c)) {
          outputPrefixType = outputNotTypeRawPrefixType;
        }
        if (jwtHmacParameters.b.equals(JwtHmacParameters.KidStrategy.d)) {
          Checks.fail("Unable to serialize Parameters object with KidStrategy CUSTOM");
          return null;
        } else {
          GeneratedMessageLite.Builder builder = JwtHmacKeyFormat.I();
          builder.k();
          ((JwtHmacKeyFormat) builder.b).M();
          JwtHmacAlgorithm algorithm = JwtHmacProtoSerialization.b(jwtHmacParameters.c);
          builder.k();
          ((JwtHmacKeyFormat) builder.b).K(algorithm);
          // The key size is copied as is, with no range check at this point.
          int keySize = jwtHmacParameters.a;
          builder.k();
          ((JwtHmacKeyFormat) builder.b).L(keySize);
          return ProtoParametersSerialization.a(
              outputPrefixType,
              ((JwtHmacKeyFormat) builder.h()).b(),
              "type.googleapis.com/google.crypto.tink.JwtHmacKey");
        }
      }
      case 19: {
        JwtEcdsaParameters ecdsaParameters = (JwtEcdsaParameters) parameters;
        if (ecdsaParameters.a.equals(JwtEcdsaParameters.KidStrategy.c)) {
          outputPrefixType = outputNotTypeRawPrefixType;
        }
        // Same rule as the ML-DSA case: only strategies c and b can be serialized.
        if (!ecdsaParameters.a.equals(JwtEcdsaParameters.KidStrategy.c)
            && ecdsaParameters.a != JwtEcdsaParameters.KidStrategy.b) {
          throw new GeneralSecurityException(
              "Unable to serialize Parameters object with KidStrategy "
                  + ecdsaParameters.a);
        }
        GeneratedMessageLite.Builder builder = JwtEcdsaKeyFormat.H();
        builder.k();
        ((JwtEcdsaKeyFormat) builder.b).K();
        JwtEcdsaAlgorithm algorithm = JwtEcdsaProtoSerialization.e(ecdsaParameters.b);
        builder.k();
        ((JwtEcdsaKeyFormat) builder.b).J(algorithm);
        JwtEcdsaKeyFormat keyFormat = (JwtEcdsaKeyFormat) builder.h();
        return ProtoParametersSerialization.a(
            outputPrefixType,
            keyFormat.b(),
            "type.googleapis.com/google.crypto.tink.JwtEcdsaPrivateKey");
      }
      case 20: {
        return HkdfPrfProtoSerialization.e((HkdfPrfParameters) parameters);
      }
      case 21: {
        return AesGcmHkdfStreamingProtoSerialization.d((AesGcmHkdfStreamingParameters) parameters);
      }
      case 22: {
        return Ed25519ProtoSerialization.f((Ed25519Parameters) parameters);
      }
      // Same handler as kind 2. Both kinds produce identical output for the same parameters.
      case 23: {
        return XChaCha20Poly1305ProtoSerialization.d((XChaCha20Poly1305Parameters) parameters);
      }
      case 24: {
        LegacyKmsEnvelopeAeadParameters legacyKmsEnvelopeAeadParameters = (LegacyKmsEnvelopeAeadParameters) parameters;
        ParametersSerializer legacyKmsEnvelopeAeadSerializer =
            LegacyKmsEnvelopeAeadProtoSerialization.a;
        LegacyKmsEnvelopeAeadParameters.Variant variant = legacyKmsEnvelopeAeadParameters.a;
        // Variant b keeps the default prefix, and c switches to the non-raw prefix. Any other
        // variant throws.
        if (LegacyKmsEnvelopeAeadParameters.Variant.b != variant) {
          if (LegacyKmsEnvelopeAeadParameters.Variant.c != variant) {
            throw new GeneralSecurityException("Unable to serialize variant: " + variant);
          }
          outputPrefixType = outputNotTypeRawPrefixType;
        }
        return ProtoParametersSerialization.a(
            outputPrefixType,
            LegacyKmsEnvelopeAeadProtoSerialization.e(legacyKmsEnvelopeAeadParameters).b(),
            "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey");
      }
      case 25: {
        return AesCmacProtoSerialization.d((AesCmacParameters) parameters);
      }
      case 26: {
        AesCmacPrfParameters aesCmacPrfParameters = (AesCmacPrfParameters) parameters;
        ParametersSerializer aesCmacPrfParametersSerializer = AesCmacPrfProtoSerialization.a;
        // The prefix without a key id is always used below, since a PRF has no output prefix. Only the key size
        // is written into the format.
        GeneratedMessageLite.Builder builder = AesCmacPrfKeyFormat.H();
        int keySize = aesCmacPrfParameters.a;
        builder.k();
        ((AesCmacPrfKeyFormat) builder.b).J(keySize);
        AesCmacPrfKeyFormat keyFormat = (AesCmacPrfKeyFormat) builder.h();
        return ProtoParametersSerialization.a(
            outputPrefixType,
            keyFormat.b(),
            "type.googleapis.com/google.crypto.tink.AesCmacPrfKey");
      }
      case 27: {
        return MlDsaProtoSerialization.e((MlDsaParameters) parameters);
      }
      case 28: {
        return SlhDsaProtoSerialization.g((SlhDsaParameters) parameters);
      }
    }
    // Kind 29 and every other unmatched value end up here.
    return CompositeMlDsaProtoSerialization.e((CompositeMlDsaParameters) parameters);
  }
}
