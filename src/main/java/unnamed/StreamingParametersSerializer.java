package unnamed;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.internal.ProtoBasedConfigurationBuilder;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingParameters;
import com.google.crypto.tink.streamingaead.AesGcmHkdfStreamingParameters;
import com.google.crypto.tink.streamingaead.internal.AesCtrHmacStreamingProtoSerialization;
import com.google.crypto.tink.streamingaead.internal.AesGcmHkdfStreamingProtoSerialization;

import java.security.GeneralSecurityException;

/**
 * Picks the streaming AEAD serializer by kind. Only 0 selects AES-GCM-HKDF, and every other value
 * selects AES-CTR-HMAC, so the argument must match or the cast throws.
 */
public final class StreamingParametersSerializer implements ProtoBasedConfigurationBuilder.ParametersSerializer {
  public final byte kind;

  public StreamingParametersSerializer(byte kind) {
    this.kind = kind;
  }

  @Override
  public final ProtoParametersSerialization c(Parameters p) throws GeneralSecurityException {
    if(kind==0) {
      return AesGcmHkdfStreamingProtoSerialization.d((AesGcmHkdfStreamingParameters) p);
    } else {
      return AesCtrHmacStreamingProtoSerialization.d((AesCtrHmacStreamingParameters) p);
    }
  }
}
