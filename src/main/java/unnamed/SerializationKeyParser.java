package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadProtoSerialization;
import com.google.crypto.tink.internal.ProtoBasedConfigurationBuilder;
import com.google.crypto.tink.mac.internal.AesCmacProtoSerialization;
import com.google.crypto.tink.prf.internal.AesCmacPrfProtoSerialization;
import com.google.crypto.tink.signature.internal.CompositeMlDsaProtoSerialization;
import com.google.crypto.tink.signature.internal.Ed25519ProtoSerialization;
import com.google.crypto.tink.signature.internal.MlDsaProtoSerialization;
import com.google.crypto.tink.signature.internal.SlhDsaProtoSerialization;
import com.google.crypto.tink.streamingaead.internal.AesCtrHmacStreamingProtoSerialization;
import com.google.crypto.tink.streamingaead.internal.AesGcmHkdfStreamingProtoSerialization;

import java.security.GeneralSecurityException;

// kind selects which proto serialization parses the key.
public final class SerializationKeyParser implements ProtoBasedConfigurationBuilder.KeyParser {
    public final byte kind;

    public SerializationKeyParser(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Key d(ProtoKeySerialization serialization, SecretKeyAccess access)
            throws GeneralSecurityException {
        // Each kind maps to exactly one parser. Kinds 0 through 11 are explicit, and any other
        // value, 12 or a negative byte included, falls through to the AES-CTR-HMAC streaming
        // parser.
        switch (kind) {
            case 0:
                // This parser and the odd kinds 4, 6, 8 and 10 take no SecretKeyAccess. The even
                // kinds from 2 through 11 and kind 1 pass the caller's access through.
                return LegacyKmsEnvelopeAeadProtoSerialization.a(serialization);
            case 1:
                return AesCmacProtoSerialization.a(serialization, access);
            case 2:
                return AesCmacPrfProtoSerialization.a(serialization, access);
            case 3:
                return MlDsaProtoSerialization.c(serialization, access);
            case 4:
                return MlDsaProtoSerialization.d(serialization);
            case 5:
                return SlhDsaProtoSerialization.e(serialization, access);
            case 6:
                return SlhDsaProtoSerialization.f(serialization);
            case 7:
                return CompositeMlDsaProtoSerialization.c(serialization, access);
            case 8:
                return CompositeMlDsaProtoSerialization.d(serialization);
            case 9:
                return Ed25519ProtoSerialization.c(serialization, access);
            case 10:
                return Ed25519ProtoSerialization.d(serialization);
            case 11:
                return AesGcmHkdfStreamingProtoSerialization.a(serialization, access);
            default:
                // Default branch. Adding a new kind needs its own case placed before this one, or
                // it would silently parse as a streaming key.
                return AesCtrHmacStreamingProtoSerialization.a(serialization, access);
        }
    }
}
