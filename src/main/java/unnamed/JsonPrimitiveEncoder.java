package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class JsonPrimitiveEncoder implements ValueEncoder {
    public final byte kind;

    public JsonPrimitiveEncoder(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object ctx) throws IOException {
        switch (kind) {
            case 0:
                JsonDataEncoderBuilder.c((String) value, (ValueEncoderContext) ctx);
                return;
            default:
                JsonDataEncoderBuilder.a((Boolean) value, (ValueEncoderContext) ctx);
                return;
        }
    }
}
