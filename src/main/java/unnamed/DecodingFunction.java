package unnamed;

import java.nio.charset.Charset;

import kotlin.jvm.functions.Function1;

import org.readium.r2.shared.util.data.DecodingKt;
import org.readium.r2.shared.util.http.HttpClientKt;
import org.readium.r2.shared.util.http.HttpFetchResponse;

/**
 * One charset-bound function; mode 0 decodes bytes, 1 maps an exception, other modes handle an
 * HTTP response.
 */
public final class DecodingFunction implements Function1 {
    public final byte mode;
    public final Charset charset;

    public DecodingFunction(Charset charset, byte b) {
        this.mode = b;
        this.charset = charset;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.mode;
        Charset charset = this.charset;
        switch (b) {
            case 0:
                return DecodingKt.g(charset, (byte[]) obj);
            case 1:
                return DecodingKt.h(charset, (Exception) obj);
            default:
                return HttpClientKt.g(charset, (HttpFetchResponse) obj);
        }
    }
}
