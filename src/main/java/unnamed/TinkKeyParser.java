package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.SecretKeyAccess;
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
import com.google.crypto.tink.internal.BigIntegerEncoding;
import com.google.crypto.tink.internal.ProtoBasedConfigurationBuilder;
import com.google.crypto.tink.jwt.JwtEcdsaPublicKey;
import com.google.crypto.tink.jwt.JwtHmacParameters;
import com.google.crypto.tink.jwt.JwtMlDsaPublicKey;
import com.google.crypto.tink.jwt.internal.JwtEcdsaProtoSerialization;
import com.google.crypto.tink.jwt.internal.JwtMlDsaProtoSerialization;
import com.google.crypto.tink.jwt.internal.JwtRsaSsaPkcs1ProtoSerialization;
import com.google.crypto.tink.jwt.internal.JwtRsaSsaPssProtoSerialization;
import com.google.crypto.tink.jwt.subtle.JwtHmacProtoSerialization;
import com.google.crypto.tink.mac.internal.HmacProtoSerialization;
import com.google.crypto.tink.prf.internal.HkdfPrfProtoSerialization;
import com.google.crypto.tink.prf.internal.HmacPrfProtoSerialization;
import com.google.crypto.tink.proto.JwtEcdsaPrivateKey;
import com.google.crypto.tink.proto.JwtHmacKey;
import com.google.crypto.tink.proto.JwtMlDsaPrivateKey;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.signature.EcdsaPrivateKey;
import com.google.crypto.tink.signature.MlDsaPrivateKey;
import com.google.crypto.tink.signature.internal.EcdsaProtoSerialization;
import com.google.crypto.tink.signature.internal.RsaSsaPkcs1ProtoSerialization;
import com.google.crypto.tink.signature.internal.RsaSsaPssProtoSerialization;
import com.google.crypto.tink.util.SecretBigInteger;
import com.google.crypto.tink.util.SecretBytes;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.Optional;

// The `kind` field selects which key serialization this instance parses.
public final class TinkKeyParser implements ProtoBasedConfigurationBuilder.KeyParser {
  public TinkKeyParser(byte kind) {
   this.kind = kind;
  }

  public final byte kind;

  @Override
  public final Key d(ProtoKeySerialization rawKey, SecretKeyAccess access)
      throws GeneralSecurityException {
    // Stays null until a branch builds a key; the inline cases below return it after a failure
    // helper is called, so those helpers must throw or callers receive null.
    Key key = null;
    // Each value of kind is bound to one key type; any value outside 0..28 falls through to the
    // HKDF PRF parser, so a mistyped kind parses the wrong key type instead of failing.
    switch (kind) {
      case 0:
        return AesEaxProtoSerialization.b(rawKey, access);
      case 1:
        return ChaCha20Poly1305ProtoSerialization.a(rawKey, access);
      case 2:
        return XChaCha20Poly1305ProtoSerialization.a(rawKey, access);
      case 3:
        return XAesGcmProtoSerialization.a(rawKey, access);
      case 4:
        return AesGcmSivProtoSerialization.a(rawKey, access);
      case 5:
        return HmacProtoSerialization.a(rawKey, access);
      case 6:
        return HmacPrfProtoSerialization.b(rawKey, access);
      case 7:
        return EcdsaProtoSerialization.e(rawKey, access);
      case 8:
        // Public-key parsers take no SecretKeyAccess because public material needs no access
        // token; cases 10, 12, 17, 19, 21, 23 follow the same pattern.
        return EcdsaProtoSerialization.f(rawKey);
      case 9:
        return RsaSsaPkcs1ProtoSerialization.e(rawKey, access);
      case 10:
        return RsaSsaPkcs1ProtoSerialization.f(rawKey);
      case 11:
        return RsaSsaPssProtoSerialization.f(rawKey, access);
      case 12:
        return RsaSsaPssProtoSerialization.g(rawKey);
      case 13:
        return AesCtrHmacAeadProtoSerialization.b(rawKey, access);
      case 14:
        return AesGcmProtoSerialization.a(rawKey, access);
      case 15:
        return AesSivProtoSerialization.a(rawKey, access);
      case 16:
        return EciesProtoSerialization.d(rawKey, access);
      case 17:
        return EciesProtoSerialization.e(rawKey);
      case 18:
        return HpkeProtoSerialization.d(rawKey, access);
      case 19:
        return HpkeProtoSerialization.e(rawKey);
      case 20:
        return JwtRsaSsaPkcs1ProtoSerialization.f(rawKey, access);
      case 21:
        return JwtRsaSsaPkcs1ProtoSerialization.g(rawKey);
      case 22:
        return JwtRsaSsaPssProtoSerialization.f(rawKey, access);
      case 23:
        return JwtRsaSsaPssProtoSerialization.g(rawKey);
      case 24:
        // The type URL is checked before any bytes are parsed, so a serialization of another key
        // type is rejected with IllegalArgumentException rather than misread.
        if (rawKey.a.equals("type.googleapis.com/google.crypto.tink.JwtMlDsaPrivateKey")) {
          JwtMlDsaPrivateKey protoKey;
          try {
            protoKey = JwtMlDsaPrivateKey.J(rawKey.b, ExtensionRegistryLite.a());
          } catch (InvalidProtocolBufferException e) {
            SecurityErrors.failWithCause("Parsing JwtMlDsaPrivateKey failed: ", e);
            return key;
          }
          // Only version 0 is accepted; any other version goes to SecurityErrors.fail and no key
          // is built.
          if (protoKey.H() == 0) {
            // The public key is built first because the ML-DSA private key is derived from its
            // inner key, publicKey.b, paired with the private bytes.
            JwtMlDsaPublicKey publicKey = JwtMlDsaProtoSerialization.a(protoKey.G(),
                JwtMlDsaProtoSerialization.e(rawKey.d), rawKey.e);
            SecretBytes privateBytes = SecretBytes.a(protoKey.F().x(), access);
            MlDsaPrivateKey mlDsaKey = MlDsaPrivateKey.f(publicKey.b, privateBytes);
            key = new com.google.crypto.tink.jwt.JwtMlDsaPrivateKey(publicKey, mlDsaKey);
          } else {
            SecurityErrors.fail("Only version 0 keys are accepted");
          }
        } else {
          CallbackDispatcher.throwIllegalArgument(StringConcat.of(
              "Wrong type URL in call to JwtMlDsaProtoSerialization.parsePrivateKey: ", rawKey.a));
        }
        return key;
      case 25:
        if (rawKey.a.equals("type.googleapis.com/google.crypto.tink.JwtMlDsaPublicKey")) {
          com.google.crypto.tink.proto.JwtMlDsaPublicKey protoKey;
          try {
            protoKey = com.google.crypto.tink.proto.JwtMlDsaPublicKey.M(rawKey.b,
                ExtensionRegistryLite.a());
          } catch (InvalidProtocolBufferException e) {
            SecurityErrors.failWithCause("Parsing JwtMlDsaPublicKey failed: ", e);
            return key;
          }
          // The prefix type is converted and the ID requirement passed along, so the key's output
          // prefix matches the serialization.
          key = JwtMlDsaProtoSerialization.a(protoKey, JwtMlDsaProtoSerialization.e(rawKey.d),
              rawKey.e);
        } else {
          CallbackDispatcher.throwIllegalArgument(StringConcat.of(
              "Wrong type URL in call to JwtMlDsaProtoSerialization.parsePublicKey: ", rawKey.a));
        }
        return key;
      case 26:
        {
          String typeUrl = rawKey.a;
          ProtoKeySerialization.OutputPrefixType prefixType = rawKey.d;
          if (typeUrl.equals("type.googleapis.com/google.crypto.tink.JwtHmacKey")) {
            try {
              JwtHmacKey protoKey = JwtHmacKey.L(rawKey.b, ExtensionRegistryLite.a());
              // A nonzero version throws GeneralSecurityException directly; it is not caught
              // below, because the catch takes only protobuf and argument errors.
              if (protoKey.I() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
              }
              JwtHmacParameters.Builder parametersBuilder = new JwtHmacParameters.Builder();
              // All three parameter slots start empty so that the builder sees unset values for
              // anything the branches below leave alone.
              parametersBuilder.a = Optional.empty();
              parametersBuilder.b = Optional.empty();
              parametersBuilder.c = Optional.empty();
              com.google.crypto.tink.jwt.JwtHmacKey.Builder keyBuilder = com.google.crypto.tink.jwt.JwtHmacKey.d();
              // With a TINK prefix the kid comes from the key ID, so a custom kid in the proto is
              // a conflict and a missing ID requirement is an error.
              if (prefixType.equals(ProtoKeySerialization.OutputPrefixType.c)) {
                if (protoKey.J()) {
                  throw new GeneralSecurityException("Keys serialized with OutputPrefixType TINK should not have a custom kid");
                }
                Integer idRequirement = rawKey.e;
                if (idRequirement == null) {
                  throw new GeneralSecurityException("Keys serialized with OutputPrefixType TINK need an ID Requirement");
                }
                parametersBuilder.b = Optional.of(JwtHmacParameters.KidStrategy.b);
                keyBuilder.c = Optional.of(idRequirement);
              } else if (prefixType == ProtoKeySerialization.OutputPrefixType.e) {
                if (protoKey.J()) {
                  parametersBuilder.b = Optional.of(JwtHmacParameters.KidStrategy.d);
                  keyBuilder.d = Optional.of(protoKey.G().G());
                } else {
                  parametersBuilder.b = Optional.of(JwtHmacParameters.KidStrategy.c);
                }
              }
              parametersBuilder.c = Optional.of(JwtHmacProtoSerialization.a(protoKey.F()));
              // The key size in bytes is taken from the stored key material itself, for example 32
              // for a 32-byte key.
              parametersBuilder.a = Optional.of(protoKey.H().size());
              byte[] keyBytes = protoKey.H().x();
              // Access is checked before the secret bytes are wrapped, so parsing fails without
              // it.
              SecretKeyAccess.a(access);
              keyBuilder.b = Optional.of(SecretBytes.a(keyBytes, access));
              keyBuilder.a = Optional.of(parametersBuilder.a());
              key = keyBuilder.a();
            } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
              SecurityErrors.fail("Parsing JwtHmacKey failed");
            }
          } else {
            CallbackDispatcher.throwIllegalArgument("Wrong type URL in call to JwtHmacProtoSerialization.parseKey");
          }
          return key;
        }
      case 27:
        if (rawKey.a.equals("type.googleapis.com/google.crypto.tink.JwtEcdsaPrivateKey")) {
          try {
            JwtEcdsaPrivateKey protoKey = JwtEcdsaPrivateKey.J(rawKey.b, ExtensionRegistryLite.a());
            if (protoKey.H() != 0) {
              throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            JwtEcdsaPublicKey publicKey = JwtEcdsaProtoSerialization.b(protoKey.G(),
                JwtEcdsaProtoSerialization.f(rawKey.d), rawKey.e);
            // The private scalar is decoded from big-endian bytes into a BigInteger before it is
            // wrapped as a secret.
            BigInteger privateValue = BigIntegerEncoding.a(protoKey.F().x());
            // The access check runs before the scalar is wrapped in SecretBigInteger.
            SecretKeyAccess.a(access);
            SecretBigInteger secretValue = new SecretBigInteger(privateValue);
            EcdsaPrivateKey.Builder builder = new EcdsaPrivateKey.Builder();
            // The ECDSA private key reuses the inner key of the JWT public key, so both halves
            // describe the same curve point.
            builder.a = publicKey.b;
            builder.b = secretValue;
            EcdsaPrivateKey ecdsaKey = builder.a();
            key = new com.google.crypto.tink.jwt.JwtEcdsaPrivateKey(publicKey, ecdsaKey);
          } catch (InvalidProtocolBufferException e) {
            SecurityErrors.fail("Parsing EcdsaPrivateKey failed");
          }
        } else {
          CallbackDispatcher.throwIllegalArgument(StringConcat.of(
              "Wrong type URL in call to EcdsaProtoSerialization.parsePublicKey: ", rawKey.a));
        }
        return key;
      case 28:
        if (rawKey.a.equals("type.googleapis.com/google.crypto.tink.JwtEcdsaPublicKey")) {
          try {
            key = JwtEcdsaProtoSerialization.b(com.google.crypto.tink.proto.JwtEcdsaPublicKey.N(rawKey.b,
                ExtensionRegistryLite.a()), JwtEcdsaProtoSerialization.f(rawKey.d),
                rawKey.e);
          } catch (InvalidProtocolBufferException e) {
            SecurityErrors.fail("Parsing EcdsaPublicKey failed");
          }
        } else {
          CallbackDispatcher.throwIllegalArgument(StringConcat.of(
              "Wrong type URL in call to EcdsaProtoSerialization.parsePublicKey: ", rawKey.a));
        }
        return key;
      default:
        return HkdfPrfProtoSerialization.b(rawKey, access);
    }
  }
}
