package unnamed;

import com.google.crypto.tink.Configuration;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Key;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.daead.AesSivKey;
import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.keyderivation.internal.KeyDerivationConfig2026;
import com.google.crypto.tink.keyderivation.internal.PrfBasedKeyDerivationKeyConfigBuilder;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.prf.HmacPrfKey;
import com.google.crypto.tink.prf.HmacPrfParameters;
import com.google.crypto.tink.signature.Ed25519Parameters;
import com.google.crypto.tink.signature.Ed25519PrivateKey;
import com.google.crypto.tink.signature.Ed25519PublicKey;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKey;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingParameters;
import com.google.crypto.tink.subtle.Ed25519Sign;
import com.google.crypto.tink.util.Bytes;
import com.google.crypto.tink.util.SecretBytes;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * Builds one key type from derived randomness. kind picks the type and must match the Parameters
 * subclass passed in, or the cast throws ClassCastException.
 */
public final class RandomnessKeyCreator
    implements PrfBasedKeyDerivationKeyConfigBuilder.KeyFromRandomness {

  /**
   * kind 0 to 7 select XChaCha20-Poly1305, AES-SIV, AES-GCM-SIV, AES-GCM-HKDF streaming, Ed25519,
   * HMAC, HMAC PRF and AES-GCM. Any other value falls through to AES-CTR-HMAC AEAD.
   */
  public RandomnessKeyCreator(byte b) {
    this.kind = b;
  }

  public final byte kind;

  @Override
  public final Key a(Parameters parameters,
                     java.io.InputStream inputStream,
                     Integer num)
      throws GeneralSecurityException {
    switch (this.kind) {
      case 0: {
        XChaCha20Poly1305Parameters xChaCha20Poly1305Parameters =
            (XChaCha20Poly1305Parameters) parameters;
        Configuration config = KeyDerivationConfig2026.a;
        // 32 is the fixed XChaCha20-Poly1305 key length, so no length is taken from the parameters
        // here.
        return XChaCha20Poly1305Key.e(
            xChaCha20Poly1305Parameters.a,
            Util.c(inputStream, 32,
                SecretKeyAccess.a),
            num);
      }
      case 1: {
        AesSivParameters aesSivParameters =
            (AesSivParameters) parameters;
        Configuration config = KeyDerivationConfig2026.a;
        AesSivKey.Builder builder = AesSivKey.e();
        builder.a = aesSivParameters;
        builder.c = num;
        builder.b = Util.c(inputStream,
            aesSivParameters.a,
            SecretKeyAccess.a);
        return builder.a();
      }
      case 2: {
        AesGcmSivParameters aesGcmSivParameters =
            (AesGcmSivParameters) parameters;
        Configuration config = KeyDerivationConfig2026.a;
        AesGcmSivKey.Builder builder = AesGcmSivKey.e();
        builder.a = aesGcmSivParameters;
        builder.c = num;
        builder.b = Util.c(inputStream,
            aesGcmSivParameters.a,
            SecretKeyAccess.a);
        return builder.a();
      }
      case 3: {
        AesGcmHkdfStreamingParameters aesGcmHkdfStreamingParameters =
            (AesGcmHkdfStreamingParameters) parameters;
        Configuration config = KeyDerivationConfig2026.a;
        // Unlike most cases, num is not passed here, so the caller's id is not applied to the
        // streaming key.
        return AesGcmHkdfStreamingKey.d(
            aesGcmHkdfStreamingParameters,
            Util.c(inputStream,
                aesGcmHkdfStreamingParameters.a,
                SecretKeyAccess.a));
      }
      case 4: {
        Ed25519Parameters ed25519Parameters =
            (Ed25519Parameters) parameters;
        Configuration config = KeyDerivationConfig2026.a;
        // 32 is the Ed25519 private key length.
        Ed25519Sign.KeyPair keyPair =
            Ed25519Sign.KeyPair.a(
                Util.c(inputStream, 32,
                    SecretKeyAccess.a)
                    .c(SecretKeyAccess.a));
        // num goes only to the public key, and the private key is built around it. Both arrays are
        // copied with Arrays.copyOf, so later changes to the key pair's arrays do not reach the
        // returned key.
        return Ed25519PrivateKey.f(
            Ed25519PublicKey.e(
                ed25519Parameters.a,
                Bytes.a(java.util.Arrays.copyOf(
                    keyPair.a, keyPair.a.length)),
                num),
            SecretBytes.a(java.util.Arrays.copyOf(
                    keyPair.b, keyPair.b.length),
                SecretKeyAccess.a));
      }
      case 5: {
        HmacParameters hmacParameters =
            (HmacParameters) parameters;
        Configuration config = KeyDerivationConfig2026.a;
        HmacKey.Builder builder = HmacKey.e();
        builder.a = hmacParameters;
        builder.c = num;
        builder.b = Util.c(inputStream,
            hmacParameters.a,
            SecretKeyAccess.a);
        return builder.a();
      }
      case 6: {
        HmacPrfParameters hmacPrfParameters =
            (HmacPrfParameters) parameters;
        Configuration config = KeyDerivationConfig2026.a;
        // No num is set on this builder, so the caller's id is not used for the PRF key.
        HmacPrfKey.Builder builder = HmacPrfKey.d();
        builder.a = hmacPrfParameters;
        builder.b = Util.c(inputStream,
            hmacPrfParameters.a,
            SecretKeyAccess.a);
        return builder.a();
      }
      case 7: {
        AesGcmParameters aesGcmParameters =
            (AesGcmParameters) parameters;
        Configuration config = KeyDerivationConfig2026.a;
        AesGcmKey.Builder builder = AesGcmKey.e();
        builder.a = aesGcmParameters;
        builder.c = num;
        builder.b = Util.c(inputStream,
            aesGcmParameters.a,
            SecretKeyAccess.a);
        return builder.a();
      }
      default: {
        AesCtrHmacAeadParameters aesCtrHmacAeadParameters =
            (AesCtrHmacAeadParameters) parameters;
        Configuration config = KeyDerivationConfig2026.a;
        AesCtrHmacAeadKey.Builder builder = AesCtrHmacAeadKey.e();
        builder.a = aesCtrHmacAeadParameters;
        builder.d = num;
        builder.b = Util.c(inputStream,
            aesCtrHmacAeadParameters.a,
            SecretKeyAccess.a);
        // The same stream is passed to both calls, first with field a for builder.b and then with
        // field b for builder.c. Keep this order as written.
        builder.c = Util.c(inputStream,
            aesCtrHmacAeadParameters.b,
            SecretKeyAccess.a);
        return builder.a();
      }
    }
  }
}
