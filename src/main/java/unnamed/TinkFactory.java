package unnamed;

import android.os.Build;
import android.view.contentcapture.ContentCaptureSession;

import androidx.arch.core.util.Function;

import com.google.crypto.tink.Configuration;
import com.google.crypto.tink.ConfigurationFips140v2;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.internal.ConscryptUtil;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoBasedConfigurationBuilder;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;
import com.google.crypto.tink.prf.HmacPrfKey;
import com.google.crypto.tink.signature.EcdsaPrivateKey;
import com.google.crypto.tink.signature.EcdsaPublicKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1PrivateKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1PublicKey;
import com.google.crypto.tink.signature.RsaSsaPssPrivateKey;
import com.google.crypto.tink.signature.RsaSsaPssPublicKey;
import com.google.crypto.tink.signature.internal.EcdsaSignJce;
import com.google.crypto.tink.signature.internal.EcdsaVerifyJce;
import com.google.crypto.tink.signature.internal.RsaSsaPkcs1SignJce;
import com.google.crypto.tink.signature.internal.RsaSsaPkcs1VerifyConscrypt;
import com.google.crypto.tink.signature.internal.RsaSsaPssSignConscrypt;
import com.google.crypto.tink.signature.internal.RsaSsaPssVerifyConscrypt;
import com.google.crypto.tink.subtle.AesGcmJce;
import com.google.crypto.tink.subtle.EncryptThenAuthenticate;
import com.google.crypto.tink.subtle.PrfHmacJce;
import com.google.crypto.tink.subtle.PrfMac;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.vladsch.flexmark.formatter.TranslationPlaceholderGenerator;
import com.vladsch.flexmark.formatter.internal.CoreNodeFormatter;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;

import org.apache.commons.io.function.IOBiConsumer;

/**
 * One class serves many unrelated callback interfaces, and the kind byte picks which behaviour
 * each call takes, so every caller must pass the kind that matches the interface it uses.
 */
public final class TinkFactory implements ProtoBasedConfigurationBuilder.WrapFunction,
    PrimitiveConstructor.PrimitiveConstructionFunction, IOBiConsumer, ObjectConstructor,
    TranslationPlaceholderGenerator, Function {
  public final byte kind;

  public TinkFactory(byte kind) {
    this.kind = kind;
  }

  public static ContentCaptureSession asContentCaptureSession(Object value) {
    return (ContentCaptureSession) value;
  }

  public static void throwJsonError(Object value, String message) {
    throw new JsonIOException(new StringBuilder(message).append(value).toString());
  }

  public static void throwIllegalArgument(String message, Object first, Object second, Object third) {
    var text = new StringBuilder(message).append(first).append(second).append(third).toString();
    throw new IllegalArgumentException(text);
  }

  public static void throwReflectionError(String prefix, Object first, Object second, Object third) {
    throw new KotlinReflectionInternalError(
            new StringBuilder(prefix)
                    .append(first)
                    .append(second)
                    .append(third)
                    .append(')')
                    .toString()
    );
  }

  @Override
  public final Object apply(Object value) {
    return null;
  }

  @Override
  public final void accept(Object first, Object second) {
  }

  @Override
  public final Object construct() {
    // Kinds 15 to 21 map to fixed collection types, and any other kind falls through to a
    // ConcurrentSkipListMap rather than failing.
    return kind == 15 ? new ArrayList<>()
        : kind == 16 ? new LinkedHashSet<>()
            : kind == 17 ? new TreeSet<>()
                : kind == 18 ? new ArrayDeque<>()
                    : kind == 19 ? new LinkedHashMap<>()
                        : kind == 20 ? new TreeMap<>()
                            : kind == 21 ? new ConcurrentHashMap<>()
                                : new ConcurrentSkipListMap<>();
  }

  /**
   * Each kind casts the key to one fixed key class, so a key of the wrong class for the kind
   * throws ClassCastException.
   */
  @Override
  public final Object constructPrimitive(Key key) throws GeneralSecurityException {
    Provider provider = null;
    Object primitive = null;
    switch (kind) {
      case 1:
        return PrfHmacJce.create((HmacPrfKey) key);
      case 2:
        return EcdsaSignJce.create((EcdsaPrivateKey) key);
      case 3:
        return EcdsaVerifyJce.create((EcdsaPublicKey) key);
      case 4: {
        RsaSsaPkcs1PrivateKey privateKey = (RsaSsaPkcs1PrivateKey) key;
        Configuration fipsConfiguration = ConfigurationFips140v2.a;
        // The RSA cases accept only 2048- or 3072-bit moduli; any other size goes to
        // CryptoErrors.fail, and the method returns primitive only if that call comes back.
        int modulusSize = privateKey.a.a.a;
        // FIPS mode only accepts 2048- and 3072-bit moduli
        if (modulusSize != 2048 && modulusSize != 3072) {
          CryptoErrors.fail("Cannot create FIPS-compliant PublicKeySign: wrong RsaSsaPkcs1 key modulus size");
        } else {
          primitive = RsaSsaPkcs1SignJce.create(privateKey);
        }
        return primitive;
      }
      case 5: {
        RsaSsaPkcs1PublicKey publicKey = (RsaSsaPkcs1PublicKey) key;
        Configuration fipsConfiguration = ConfigurationFips140v2.a;
        int modulusSize = publicKey.a.a;
        if (modulusSize != 2048 && modulusSize != 3072) {
          CryptoErrors.fail("Cannot create FIPS-compliant PublicKeyVerify: wrong RsaSsaPkcs1 key modulus size");
        } else {
          Charset utf8 = Util.UTF_8;
          // Conscrypt is only looked up off Android or above API level 21
          if (!Objects.equals(System.getProperty("java.vendor"), "The Android Project")
              || (!Objects.equals(System.getProperty("java.vendor"), "The Android Project") ? null
                  : Integer.valueOf(Build.VERSION.SDK_INT)).intValue() > 21) {
            provider = ConscryptUtil.a();
            primitive = provider;
          }
          // With no provider found, or none looked up on older Android, verification cannot be
          // built, so this throws rather than return null.
          if (primitive == null) {
            throw new NoSuchProviderException("RSA-PKCS1.5 using Conscrypt is not supported.");
          }
          primitive = RsaSsaPkcs1VerifyConscrypt.b(publicKey, provider);
        }
        return primitive;
      }
      case 6:
        return AesGcmJce.create((AesGcmKey) key);
      case 7: {
        RsaSsaPssPrivateKey privateKey = (RsaSsaPssPrivateKey) key;
        Configuration fipsConfiguration = ConfigurationFips140v2.a;
        int modulusSize = privateKey.a.a.a;
        if (modulusSize != 2048 && modulusSize != 3072) {
          CryptoErrors.fail("Cannot create FIPS-compliant PublicKeySign: wrong RsaSsaPss key modulus size");
        } else {
          primitive = RsaSsaPssSignConscrypt.create(privateKey);
        }
        return primitive;
      }
      case 8: {
        RsaSsaPssPublicKey publicKey = (RsaSsaPssPublicKey) key;
        Configuration fipsConfiguration = ConfigurationFips140v2.a;
        int modulusSize = publicKey.a.a;
        if (modulusSize != 2048 && modulusSize != 3072) {
          CryptoErrors.fail("Cannot create FIPS-compliant PublicKeyVerify: wrong RsaSsaPss key modulus size");
        } else {
          primitive = RsaSsaPssVerifyConscrypt.create(publicKey);
        }
        return primitive;
      }
      case 9:
        return EncryptThenAuthenticate.create((AesCtrHmacAeadKey) key);
      case 10: {
        HmacKey hmacKey = (HmacKey) key;
        return new PrfMac(hmacKey);
      }
      // Any kind not listed above, including 11 and up, lands here; the key is cast to HmacKey
      // even though the ChunkedHmacImpl built here does not use it.
      default: {
        HmacKey hmacKey = (HmacKey) key;
        return new ChunkedHmacImpl();
      }
    }
  }

  @Override
  public final String getPlaceholder(int i) {
    return CoreNodeFormatter.K(i);
  }
}
