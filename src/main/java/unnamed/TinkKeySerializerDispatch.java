package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadKey;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadProtoSerialization;
import com.google.crypto.tink.internal.ProtoBasedConfigurationBuilder;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.internal.AesCmacProtoSerialization;
import com.google.crypto.tink.prf.AesCmacPrfKey;
import com.google.crypto.tink.prf.internal.AesCmacPrfProtoSerialization;
import com.google.crypto.tink.signature.CompositeMlDsaPrivateKey;
import com.google.crypto.tink.signature.CompositeMlDsaPublicKey;
import com.google.crypto.tink.signature.Ed25519PrivateKey;
import com.google.crypto.tink.signature.Ed25519PublicKey;
import com.google.crypto.tink.signature.MlDsaPrivateKey;
import com.google.crypto.tink.signature.MlDsaPublicKey;
import com.google.crypto.tink.signature.SlhDsaPrivateKey;
import com.google.crypto.tink.signature.SlhDsaPublicKey;
import com.google.crypto.tink.signature.internal.CompositeMlDsaProtoSerialization;
import com.google.crypto.tink.signature.internal.Ed25519ProtoSerialization;
import com.google.crypto.tink.signature.internal.MlDsaProtoSerialization;
import com.google.crypto.tink.signature.internal.SlhDsaProtoSerialization;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingKey;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKey;
import com.google.crypto.tink.streamingaead.internal.AesCtrHmacStreamingProtoSerialization;
import com.google.crypto.tink.streamingaead.internal.AesGcmHkdfStreamingProtoSerialization;

import java.security.GeneralSecurityException;

/**
 * One serializer class covers several Tink key types, and typeId picks the branch. The caller must
 * pair each typeId with the matching key class; otherwise the cast throws ClassCastException.
 */
public final class TinkKeySerializerDispatch implements ProtoBasedConfigurationBuilder.KeySerializer {
    public final byte typeId;

    public TinkKeySerializerDispatch(byte b) {
        this.typeId = b;
    }

    @Override
    public final ProtoKeySerialization a(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        switch (this.typeId) {
            case 0:
                return LegacyKmsEnvelopeAeadProtoSerialization.d((LegacyKmsEnvelopeAeadKey) key);
            case 1:
                return AesCmacProtoSerialization.c((AesCmacKey) key, secretKeyAccess);
            case 2:
                return AesCmacPrfProtoSerialization.c((AesCmacPrfKey) key, secretKeyAccess);
            case 3:
                return MlDsaProtoSerialization.f((MlDsaPrivateKey) key, secretKeyAccess);
            // The public-key branches build the serialization inline: the type URL, the proto key
            // bytes, material type e, the output prefix type taken from the parameters' variant,
            // and the id requirement d. No secret key access is needed.
            case 4:
                MlDsaPublicKey mlDsaPublicKey = (MlDsaPublicKey) key;
                return ProtoKeySerialization.a("type.googleapis.com/google.crypto.tink.MlDsaPublicKey", MlDsaProtoSerialization.a(mlDsaPublicKey).b(), ProtoKeySerialization.KeyMaterialType.e, MlDsaProtoSerialization.g(mlDsaPublicKey.a.b), mlDsaPublicKey.d);
            case 5:
                return SlhDsaProtoSerialization.h((SlhDsaPrivateKey) key, secretKeyAccess);
            case 6:
                SlhDsaPublicKey slhDsaPublicKey = (SlhDsaPublicKey) key;
                return ProtoKeySerialization.a("type.googleapis.com/google.crypto.tink.SlhDsaPublicKey", SlhDsaProtoSerialization.c(slhDsaPublicKey).b(), ProtoKeySerialization.KeyMaterialType.e, SlhDsaProtoSerialization.i(slhDsaPublicKey.a.a), slhDsaPublicKey.d);
            case 7:
                return CompositeMlDsaProtoSerialization.f((CompositeMlDsaPrivateKey) key, secretKeyAccess);
            case 8:
                return CompositeMlDsaProtoSerialization.g((CompositeMlDsaPublicKey) key);
            case 9:
                return Ed25519ProtoSerialization.g((Ed25519PrivateKey) key, secretKeyAccess);
            case 10:
                Ed25519PublicKey ed25519PublicKey = (Ed25519PublicKey) key;
                return ProtoKeySerialization.a("type.googleapis.com/google.crypto.tink.Ed25519PublicKey", Ed25519ProtoSerialization.a(ed25519PublicKey).b(), ProtoKeySerialization.KeyMaterialType.e, Ed25519ProtoSerialization.h(ed25519PublicKey.a.a), ed25519PublicKey.d);
            case 11:
                return AesGcmHkdfStreamingProtoSerialization.c((AesGcmHkdfStreamingKey) key, secretKeyAccess);
            // Every unlisted typeId, 12 and above included, is treated as an AES-CTR-HMAC
            // streaming key.
            default:
                return AesCtrHmacStreamingProtoSerialization.c((AesCtrHmacStreamingKey) key, secretKeyAccess);
        }
    }
}
