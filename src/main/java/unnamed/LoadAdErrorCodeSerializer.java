package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes an ad load error code as readable text joining its name and numeric value.
 */
public final class LoadAdErrorCodeSerializer implements JsonSerializer {
    @Override // com.google.gson.JsonSerializer
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        LoadAdError.ErrorCode errorCode = (LoadAdError.ErrorCode) obj;
        // For a code named NO_FILL with value 3 this yields "NO_FILL (3)".
        return new JsonPrimitive(errorCode.name() + " (" + errorCode.getValue() + ")");
    }
}
