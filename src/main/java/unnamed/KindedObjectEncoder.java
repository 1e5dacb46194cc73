package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

/**
 * Forwards encoding to the JSON encoder when kind is 0 and to the protobuf encoder for any other
 * value.
 */
public final class KindedObjectEncoder implements ObjectEncoder {
    public final byte kind;

    public KindedObjectEncoder(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object input, Object builder) {
        byte x = kind;
        switch (x) {
            case 0 /* 0 */:
                JsonDataEncoderBuilder.b(input, (ObjectEncoderContext) builder);
                break;
            default:
                ProtobufEncoder.Builder.a(input, (ObjectEncoderContext) builder);
                break;
        }
    }
}
