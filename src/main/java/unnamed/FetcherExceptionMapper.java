package unnamed;

import ads_mobile_sdk.bw3;
import ads_mobile_sdk.is0;
import ads_mobile_sdk.lz2;
import ads_mobile_sdk.nt0;
import ads_mobile_sdk.ot0;

import com.google.common.base.Function;

import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Turns network exceptions into a failure response and logs an event that names which exception
 * happened.
 */
public final class FetcherExceptionMapper implements Function {
    public final byte kind;
    public final lz2 fetcherState;

    public FetcherExceptionMapper(lz2 fetcherState, byte kind) {
        this.kind = kind;
        this.fetcherState = fetcherState;
    }

    @Override
    public final Object apply(Object obj) {
        byte kind = this.kind;
        // Both kinds return the same failure status; only the logged event differs.
        bw3 status = bw3.STATUS_FAILURE_INVALID_RESPONSE_HTTP_RUNTIME_EXCEPTION;
        lz2 fetcherState = this.fetcherState;
        switch (kind) {
            case 0:
                UnknownHostException unknownHostException = (UnknownHostException) obj;
                fetcherState.g.b(is0.EVENT_ID_ORCAS_FETCHER_PROGRAM_UNKNOWN_HOST_EXCEPTION);
                nt0 builder = ot0.z();
                builder.d(status);
                return (ot0) builder.b();
            default:
                SocketException socketException = (SocketException) obj;
                fetcherState.g.b(is0.EVENT_ID_ORCAS_FETCHER_PROGRAM_SOCKET_EXCEPTION);
                nt0 builder2 = ot0.z();
                builder2.d(status);
                return (ot0) builder2.b();
        }
    }
}
