package unnamed;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class Http2ErrorTask implements Function0 {

	public final ErrorCode errorCode;
    public final Http2Connection connection;
    public final int streamId;
    public final byte mode;
    
    public Http2ErrorTask(Http2Connection connection, int streamId,
				   ErrorCode errorCode, byte mode) {
		this.connection = connection;
		this.streamId = streamId;
		this.errorCode = errorCode;
		this.mode = mode;
    }
    
    /**
     * Mode 0 calls i, every other mode calls b, both with the same stream id and error code.
     */
    @Override
	public Object invoke() {
		switch (this.mode) {
			case 0:
				return Http2Connection.i(this.connection, this.streamId, this.errorCode);
			default:
				return Http2Connection.b(this.connection, this.streamId, this.errorCode);
		}
	}
	
}
