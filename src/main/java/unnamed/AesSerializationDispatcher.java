package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.internal.AesCtrHmacAeadProtoSerialization;
import com.google.crypto.tink.aead.internal.AesEaxProtoSerialization;
import com.google.crypto.tink.aead.internal.AesGcmProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.internal.AesCmacProtoSerialization;
import com.google.crypto.tink.prf.AesCmacPrfKey;
import com.google.crypto.tink.prf.AesCmacPrfParameters;
import com.google.crypto.tink.prf.internal.AesCmacPrfProtoSerialization;
import com.google.crypto.tink.proto.AesCmacPrfKeyFormat;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingKey;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingParameters;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingKey;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingParameters;
import com.google.crypto.tink.streamingaead.internal.AesCtrHmacStreamingProtoSerialization;
import com.google.crypto.tink.streamingaead.internal.AesGcmHkdfStreamingProtoSerialization;
import com.google.crypto.tink.subtle.AesCtrHmacStreaming;
import com.google.crypto.tink.subtle.AesEaxJce;
import com.google.crypto.tink.subtle.AesGcmHkdfStreaming;

import java.security.GeneralSecurityException;

/**
 * One dispatcher for several AES-based Tink key types; each interface method picks its target by
 * the type code, and each method uses its own disjoint set of codes.
 */
public final class AesSerializationDispatcher
        implements ParametersSerializer.ParametersSerializationFunction,
                ParametersParser.ParametersParsingFunction,
                KeySerializer.KeySerializationFunction,
                KeyParser.KeyParsingFunction,
                PrimitiveConstructor.PrimitiveConstructionFunction {

    /**
     * Selects both the key family and which interface method this instance serves; an instance is
     * only meant to be called through the method whose cases include this code.
     */
    public final byte type;

    public AesSerializationDispatcher(byte type) {
        this.type = type;
    }

    /**
     * Serializes a key to its proto form; codes 2, 6, 10, 15, 20 and 25 pick a family, any other
     * code falls through to AES-GCM.
     */
    @Override
    public final ProtoKeySerialization a(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // The cast in each branch throws ClassCastException if the key does not match the family
        // chosen by the type code.
        switch (type) {
            case 2:
                return AesCmacPrfProtoSerialization.c((AesCmacPrfKey) key, secretKeyAccess);
            case 6:
                return AesCmacProtoSerialization.c((AesCmacKey) key, secretKeyAccess);
            case 10:
                return AesCtrHmacAeadProtoSerialization.d((AesCtrHmacAeadKey) key, secretKeyAccess);
            case 15:
                return AesCtrHmacStreamingProtoSerialization.c((AesCtrHmacStreamingKey) key, secretKeyAccess);
            case 20:
                return AesEaxProtoSerialization.d((AesEaxKey) key, secretKeyAccess);
            case 25:
                return AesGcmHkdfStreamingProtoSerialization.c((AesGcmHkdfStreamingKey) key, secretKeyAccess);
            default:
                return AesGcmProtoSerialization.c((AesGcmKey) key, secretKeyAccess);
        }
    }

    /**
     * Parses parameters from their proto form; codes 1, 5, 9, 14, 19 and 24 pick a family,
     * anything else is treated as AES-GCM.
     */
    @Override
    public final Parameters b(ProtoParametersSerialization protoParametersSerialization) throws GeneralSecurityException {
        switch (type) {
            case 1:
                return AesCmacPrfProtoSerialization.b(protoParametersSerialization);
            case 5:
                return AesCmacProtoSerialization.b(protoParametersSerialization);
            case 9:
                return AesCtrHmacAeadProtoSerialization.c(protoParametersSerialization);
            case 14:
                return AesCtrHmacStreamingProtoSerialization.b(protoParametersSerialization);
            case 19:
                return AesEaxProtoSerialization.c(protoParametersSerialization);
            case 24:
                return AesGcmHkdfStreamingProtoSerialization.b(protoParametersSerialization);
            default:
                return AesGcmProtoSerialization.b(protoParametersSerialization);
        }
    }

    /**
     * Serializes parameters; codes 4, 8, 13, 18 and 23 delegate, code 0 builds the AES-CMAC PRF
     * key format inline, and other codes default to AES-GCM.
     */
    @Override
    public final ProtoParametersSerialization c(Parameters parameters) throws GeneralSecurityException {
        switch (this.type) {
            case 0:
                AesCmacPrfParameters key = (AesCmacPrfParameters) parameters;
                ParametersSerializer serializer = AesCmacPrfProtoSerialization.a;
                GeneratedMessageLite.Builder builder = AesCmacPrfKeyFormat.H();
                // Only the key size goes into the format message; no other field of the parameters
                // is written for this family.
                int KeySize = key.a;
                // Called before writing through the builder's message so that the field write goes
                // to a copy the builder owns.
                builder.k();
                ((AesCmacPrfKeyFormat) builder.b).J(KeySize);
                ByteString value = ((AesCmacPrfKeyFormat) builder.h()).b();
                // The type URL must match the one the AES-CMAC PRF parser expects, or the
                // serialized parameters will not parse back.
                return ProtoParametersSerialization.a(ProtoKeySerialization.OutputPrefixType.e, value, "type.googleapis.com/google.crypto.tink.AesCmacPrfKey");
            case 4:
                AesCmacParameters key1 = (AesCmacParameters) parameters;
                return AesCmacProtoSerialization.d(key1);
            case 8:
                AesCtrHmacAeadParameters key2 = (AesCtrHmacAeadParameters) parameters;
                return AesCtrHmacAeadProtoSerialization.e(key2);
            case 13:
                AesCtrHmacStreamingParameters key3 = (AesCtrHmacStreamingParameters) parameters;
                return AesCtrHmacStreamingProtoSerialization.d(key3);
            case 18:
                AesEaxParameters key4 = (AesEaxParameters) parameters;
                return AesEaxProtoSerialization.e(key4);
            case 23:
                AesGcmHkdfStreamingParameters key5 = (AesGcmHkdfStreamingParameters) parameters;
                return AesGcmHkdfStreamingProtoSerialization.d(key5);
            default:
                AesGcmParameters key6 = (AesGcmParameters) parameters;
                return AesGcmProtoSerialization.d(key6);
        }
    }

    /**
     * Parses a key from its proto form; codes 3, 7, 11, 16 and 21 pick a family, and any other
     * code is treated as AES-GCM-HKDF streaming.
     */
    @Override
    public final Key d(ProtoKeySerialization protoKeySerialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        switch (type) {
            case 3:
                return AesCmacPrfProtoSerialization.a(protoKeySerialization, secretKeyAccess);
            case 7:
                return AesCmacProtoSerialization.a(protoKeySerialization, secretKeyAccess);
            case 11:
                return AesCtrHmacAeadProtoSerialization.b(protoKeySerialization, secretKeyAccess);
            case 16:
                return AesCtrHmacStreamingProtoSerialization.a(protoKeySerialization, secretKeyAccess);
            case 21:
                return AesEaxProtoSerialization.b(protoKeySerialization, secretKeyAccess);
            default:
                return AesGcmHkdfStreamingProtoSerialization.a(protoKeySerialization, secretKeyAccess);
        }
    }

    /**
     * Builds the primitive for a key: code 12 gives AES-CTR-HMAC streaming, 17 gives AES-EAX, and
     * any other code gives AES-GCM-HKDF streaming.
     */
    @Override
    public final Object g(Key key) throws GeneralSecurityException {
        switch (type) {
            case 12:
                AesCtrHmacStreamingKey key1 = (AesCtrHmacStreamingKey) key;
                return new AesCtrHmacStreaming(key1);
            case 17:
                AesEaxKey key2 = (AesEaxKey) key;
                return AesEaxJce.c(key2);

            default:
                AesGcmHkdfStreamingKey key3 = (AesGcmHkdfStreamingKey) key;
                return new AesGcmHkdfStreaming(key3);
        }
    }

};
