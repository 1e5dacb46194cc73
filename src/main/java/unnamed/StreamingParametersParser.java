package unnamed;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.internal.ProtoBasedConfigurationBuilder;
import com.google.crypto.tink.streamingaead.internal.AesCtrHmacStreamingProtoSerialization;
import com.google.crypto.tink.streamingaead.internal.AesGcmHkdfStreamingProtoSerialization;

import java.security.GeneralSecurityException;

// The `kind` field selects which streaming parameters serialization is parsed.
public final class StreamingParametersParser implements ProtoBasedConfigurationBuilder.ParametersParser {
  public StreamingParametersParser(byte kind) {
   this.kind = kind;
  }

  public final byte kind;

  @Override
  public final Parameters b(ProtoParametersSerialization rawKey)
      throws GeneralSecurityException {
    // Any kind other than 0 selects the AES-CTR-HMAC streaming parser.
    switch (kind) {
      case 0:
        return AesGcmHkdfStreamingProtoSerialization.b(rawKey);
      default:
        return AesCtrHmacStreamingProtoSerialization.b(rawKey);
    }
  }
}
