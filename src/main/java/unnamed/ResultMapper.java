package unnamed;

import ads_mobile_sdk.w64;
import ads_mobile_sdk.x64;
import ads_mobile_sdk.y64;

import com.google.common.base.Function;

/**
 * Maps a pipeline outcome to a y64 result code; classId picks the mapping and the input itself is
 * only cast, never read.
 */
public final class ResultMapper implements Function {
    public final byte classId;

    public ResultMapper(byte b) {
        this.classId = b;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        byte b = this.classId;
        switch (b) {
            case 0:
                Throwable th = (Throwable) obj;
                // Branch 0 swallows the Throwable and yields null.
                return null;
            case 1:
                return y64.RESULT_UPDATED;
            case 2:
                w64 failure = (w64) obj;
                return y64.RESULT_FAILURE_INVALID_RESPONSE;
            default:
                x64 noop = (x64) obj;
                return y64.RESULT_NOOP_NO_NEW_PROGRAM;
        }
    }
}
