package unnamed;

import android.net.http.NetworkException;

import com.google.crypto.tink.HybridDecrypt;
import com.google.crypto.tink.HybridEncrypt;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.hybrid.EciesPrivateKey;
import com.google.crypto.tink.hybrid.EciesPublicKey;
import com.google.crypto.tink.hybrid.HpkeParameters;
import com.google.crypto.tink.hybrid.HpkePrivateKey;
import com.google.crypto.tink.hybrid.HpkePublicKey;
import com.google.crypto.tink.hybrid.internal.HpkeDecrypt;
import com.google.crypto.tink.hybrid.internal.HpkeEncrypt;
import com.google.crypto.tink.hybrid.internal.LegacyFullHybridDecrypt;
import com.google.crypto.tink.hybrid.internal.LegacyFullHybridEncrypt;
import com.google.crypto.tink.hybrid.subtle.HpkeProtoSerialization;
import com.google.crypto.tink.internal.KeyManagerRegistry;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.PrimitiveWrapper;
import com.google.crypto.tink.internal.ProtoBasedConfigurationBuilder;
import com.google.crypto.tink.internal.ProtoConversions;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.mac.internal.HmacProtoSerialization;
import com.google.crypto.tink.prf.HmacPrfKey;
import com.google.crypto.tink.prf.internal.HmacPrfProtoSerialization;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.subtle.EciesAeadHkdfHybridDecrypt;
import com.google.crypto.tink.subtle.EciesAeadHkdfHybridEncrypt;

import java.security.GeneralSecurityException;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOIntConsumer;

/**
 * One adapter type serves many Tink registry hooks; the byte a set at construction picks the key
 * or parameter type, so each instance must be registered only under the function its code expects.
 */
public final class TinkSerializationAdapter implements ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, ParametersSerializer.ParametersSerializationFunction, PrimitiveConstructor.PrimitiveConstructionFunction, ProtoBasedConfigurationBuilder.WrapFunction, IOConsumer, IOIntConsumer {
    // Selects which key or parameters type each function handles.
    public final byte a;

    public TinkSerializationAdapter(byte b) {
        this.a = b;
    }

    /**
     * The primitive wrapper is not stored; only the mode byte matters.
     */
    public TinkSerializationAdapter(PrimitiveWrapper primitiveWrapper, byte b) {
        this.a = b;
    }

    public static NetworkException asNetworkException(Object error) {
        return (NetworkException) error;
    }

    public static void throwIndexOutOfBounds() {
        throw new IndexOutOfBoundsException();
    }

    /**
     * The suffix is appended as a character, not a number: a suffix of 41 adds ')' after the
     * value.
     */
    public static void throwIllegalArgument(String prefix, int suffix, Object value) {
        String message = new StringBuilder(prefix).append(value).append((char) suffix).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwRuntime(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static boolean isNetworkException(Object error) {
        return error instanceof NetworkException;
    }

    @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
    public ProtoKeySerialization a(Key key, SecretKeyAccess access) throws GeneralSecurityException {
        switch (this.a) {
            case 1:
                return HmacPrfProtoSerialization.d((HmacPrfKey) key, access);
            case 5:
                return HmacProtoSerialization.c((HmacKey) key, access);
            case 11:
                HpkePublicKey publicKey = (HpkePublicKey) key;
                // A public key holds no secret, so the access token is not consulted here.
                ByteString publicKeyBytes = HpkeProtoSerialization.j(publicKey).b();
                ProtoKeySerialization.OutputPrefixType prefixType = HpkeProtoSerialization.h(publicKey.a.d);
                Integer idRequirement = publicKey.d;
                return ProtoKeySerialization.a(
                    "type.googleapis.com/google.crypto.tink.HpkePublicKey",
                    publicKeyBytes,
                    ProtoKeySerialization.KeyMaterialType.e,
                    prefixType,
                    idRequirement);
            default:
                return HpkeProtoSerialization.g((HpkePrivateKey) key, access);
        }
    }

    /**
     * Does nothing for every mode, so use as an IOConsumer has no effect.
     */
    public void accept(Object obj) {
    }

    @Override // com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
    public Parameters b(ProtoParametersSerialization serialization) throws GeneralSecurityException {
        switch (this.a) {
            case 0:
                return HmacPrfProtoSerialization.c(serialization);
            case 4:
                return HmacProtoSerialization.b(serialization);
            default:
                return HpkeProtoSerialization.c(serialization);
        }
    }

    @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
    public ProtoParametersSerialization c(Parameters parameters) throws GeneralSecurityException {
        // Only code 3 means HMAC; any other value is cast to HPKE parameters and fails if it is
        // not.
        switch (this.a) {
            case 3:
                return HmacProtoSerialization.d((HmacParameters) parameters);
            default:
                return HpkeProtoSerialization.f((HpkeParameters) parameters);
        }
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public Key d(ProtoKeySerialization serialization, SecretKeyAccess access) throws GeneralSecurityException {
        // Code 12 parses an HPKE public key without the access token; the default branch parses a
        // private key and passes it on.
        switch (this.a) {
            case 2:
                return HmacPrfProtoSerialization.b(serialization, access);
            case 6:
                return HmacProtoSerialization.a(serialization, access);
            case 12:
                return HpkeProtoSerialization.e(serialization);
            default:
                return HpkeProtoSerialization.d(serialization, access);
        }
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public Object g(Key key) throws GeneralSecurityException {
        SecretKeyAccess x;
        HpkeDecrypt k;
        HpkeEncrypt l;
        HpkeDecrypt k2;
        HpkeEncrypt l2;
        switch (this.a) {
            case 7:
                k = HpkeDecrypt.a((HpkePrivateKey) key);
                return k;
            case 8:
                l = HpkeEncrypt.a((HpkePublicKey) key);
                return l;
            case 22:
                k2 = EciesAeadHkdfHybridDecrypt.a((EciesPrivateKey) key);
                return k2;
            case 23:
                l2 = EciesAeadHkdfHybridEncrypt.a((EciesPublicKey) key);
                return l2;
            case 24:
                k = HpkeDecrypt.a((HpkePrivateKey) key);
                return k;
            case 25:
                l = HpkeEncrypt.a((HpkePublicKey) key);
                return l;
            case 26:
                x = SecretKeyAccess.a;
                LegacyProtoKey legacyKey1 = (LegacyProtoKey) key;
                ProtoKeySerialization serialization1 = ((LegacyProtoKey) key).a;
                // Checks that the given access allows reading the serialized key before its
                // material is used.
                LegacyProtoKey.d(serialization1, x);
                HybridDecrypt decrypt =
                    (HybridDecrypt)
                        KeyManagerRegistry.d.a(
                                HybridDecrypt.class, serialization1.a)
                            .d(serialization1.b);
                // Output-prefix conversion runs for its checks only; its result is discarded, and
                // the legacy decrypt gets no prefix.
                ProtoConversions.c(serialization1.d, legacyKey1.a.e).b();
                return new LegacyFullHybridDecrypt(decrypt);
            default:
                x = SecretKeyAccess.a;
                LegacyProtoKey legacyKey = (LegacyProtoKey) key;
                ProtoKeySerialization serialization = ((LegacyProtoKey) key).a;
                LegacyProtoKey.d(serialization, x);
                // The encrypt wrapper gets the converted output prefix, which the decrypt branch
                // never supplies.
                return new LegacyFullHybridEncrypt(
                    (HybridEncrypt)
                        KeyManagerRegistry.d.a(HybridEncrypt.class, serialization.a)
                            .d(serialization.b),
                    ProtoConversions.c(
                            serialization.d, legacyKey.a.e)
                        .b());
        }
    }
}
