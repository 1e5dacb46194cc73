package unnamed;

import android.adservices.adselection.AdSelectionManager;
import android.adservices.adselection.AdSelectionOutcome;

import com.google.crypto.tink.Aead;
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
import com.google.crypto.tink.aead.internal.ChaCha20Poly1305Jce;
import com.google.crypto.tink.aead.internal.LegacyFullAead;
import com.google.crypto.tink.aead.internal.XAesGcm;
import com.google.crypto.tink.aead.internal.XChaCha20Poly1305Jce;
import com.google.crypto.tink.aead.subtle.AesGcmSivAead;
import com.google.crypto.tink.internal.KeyManagerRegistry;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoConversions;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.AesCmacKeyManager;
import com.google.crypto.tink.mac.internal.ChunkedAesCmacImpl;
import com.google.crypto.tink.prf.AesCmacPrfKey;
import com.google.crypto.tink.prf.AesCmacPrfKeyManager;
import com.google.crypto.tink.subtle.AesEaxJce;
import com.google.crypto.tink.subtle.AesGcmJce;
import com.google.crypto.tink.subtle.ChaCha20Poly1305;
import com.google.crypto.tink.subtle.EncryptThenAuthenticate;
import com.google.crypto.tink.subtle.PrfAesCmac;
import com.google.crypto.tink.subtle.PrfMac;
import com.google.crypto.tink.subtle.XChaCha20Poly1305;

import java.nio.file.FileVisitResult;
import java.security.GeneralSecurityException;

/**
 * Builds a Tink primitive from a key, with the variant selecting the key type. The cast in each
 * case throws ClassCastException if the key does not match the variant. Any variant outside 19 to
 * 28 is treated as an AES-CMAC PRF key.
 */
public final class TinkPrimitiveConstructor implements PrimitiveConstructor.PrimitiveConstructionFunction {
    public final byte variant;

    public TinkPrimitiveConstructor(byte b) {
        this.variant = b;
    }

    /**
     * Unchecked cast, which throws ClassCastException for any other type.
     */
    public static AdSelectionManager castToAdSelectionManager(Object obj) {
        return (AdSelectionManager) obj;
    }

    public static AdSelectionOutcome castToAdSelectionOutcome(Object obj) {
        return (AdSelectionOutcome) obj;
    }

    public static FileVisitResult terminate() {
        return FileVisitResult.TERMINATE;
    }

    @Override
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        byte b = this.variant;
        Object obj = null;
        switch (b) {
            case 19:
                ChaCha20Poly1305Key chaCha20Poly1305Key = (ChaCha20Poly1305Key) key;
                // Uses the JCE-backed ChaCha20-Poly1305 when the platform provides it, and
                // otherwise the pure-Java implementation. Both read the same key.
                if (ChaCha20Poly1305Jce.isSupported()) {
                    obj = ChaCha20Poly1305Jce.create(chaCha20Poly1305Key);
                } else {
                    obj = ChaCha20Poly1305.create(chaCha20Poly1305Key);
                }
                return obj;
            case 20:
                return EncryptThenAuthenticate.create((AesCtrHmacAeadKey) key);
            case 21:
                return AesGcmSivAead.a((AesGcmSivKey) key);
            case 22:
                XChaCha20Poly1305Key xChaCha20Poly1305Key = (XChaCha20Poly1305Key) key;
                // The XChaCha20 choice depends on plain ChaCha20 JCE support, because the
                // extended-nonce variant builds on that cipher.
                if (ChaCha20Poly1305Jce.isSupported()) {
                    obj = XChaCha20Poly1305Jce.create(xChaCha20Poly1305Key);
                } else {
                    obj = XChaCha20Poly1305.create(xChaCha20Poly1305Key);
                }
                return obj;
            case 23:
                return XAesGcm.create((XAesGcmKey) key);
            case 24:
                return AesGcmJce.create((AesGcmKey) key);
            case 25:
                return AesEaxJce.create((AesEaxKey) key);
            case 26:
                LegacyProtoKey legacyProtoKey = (LegacyProtoKey) key;
                ProtoKeySerialization serialization = legacyProtoKey.a;
                // Access to the secret key material is asserted before the serialized key is
                // handed to the registered key manager.
                LegacyProtoKey.d(serialization, SecretKeyAccess.a);
                Aead aead = (Aead) KeyManagerRegistry.d.a(Aead.class, serialization.a).d(serialization.b);
                // The output prefix is derived from the key's output-prefix type and id, so the
                // ciphertext is framed for keyset lookup.
                byte[] outputPrefix = ProtoConversions.c(serialization.d, legacyProtoKey.a.e).b();
                return new LegacyFullAead(aead, outputPrefix);
            case 27:
                AesCmacKey aesCmacKey = (AesCmacKey) key;
                AesCmacKeySupport support = AesCmacKeyManager.a;
                // Only 32-byte AES-CMAC keys are accepted, and any other size throws
                // GeneralSecurityException instead of returning null.
                if (aesCmacKey.a.a == 32) {
                    obj = ChunkedAesCmacImpl.a(aesCmacKey);
                } else {
                    ThrowHelpers.throwGeneralSecurityMessage("AesCmacKey size wrong, must be 32 bytes");
                }
                return obj;
            case 28:
                AesCmacKey aesCmacKey2 = (AesCmacKey) key;
                AesCmacKeySupport support2 = AesCmacKeyManager.a;
                if (aesCmacKey2.a.a == 32) {
                    obj = new PrfMac(aesCmacKey2);
                } else {
                    ThrowHelpers.throwGeneralSecurityMessage("AesCmacKey size wrong, must be 32 bytes");
                }
                return obj;
            default:
                AesCmacPrfKey aesCmacPrfKey = (AesCmacPrfKey) key;
                PrimitiveConstructor primitiveConstructor = AesCmacPrfKeyManager.a;
                if (aesCmacPrfKey.a.a == 32) {
                    obj = PrfAesCmac.create(aesCmacPrfKey);
                } else {
                    ThrowHelpers.throwGeneralSecurityMessage("Key size must be 32 bytes");
                }
                return obj;
        }
    }
}
