package unnamed;

import ads_mobile_sdk.bw3;
import ads_mobile_sdk.dw3;
import ads_mobile_sdk.is0;
import ads_mobile_sdk.ot0;
import ads_mobile_sdk.y64;
import ads_mobile_sdk.z64;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Async step chosen by kind: nonzero handles an update result, zero handles a boolean check
 * outcome.
 */
public final class ProgramUpdateFunction implements AsyncFunction {
    public final z64 host;
    public final byte kind;

    public ProgramUpdateFunction(z64 eventHandler, byte b) {
        this.kind = b;
        this.host = eventHandler;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        z64 programUpdater = this.host;
        byte b = this.kind;
        if (b != 0) {
            ot0 updateResult = (ot0) obj;
            // Only the two bytecode update statuses are expected here; any other status hits the
            // assertion, and the null return is never reached when it throws.
            if (updateResult.x() == bw3.STATUS_UPDATE_PROGRAM_BYTECODE) {
                return programUpdater.c.a(updateResult.w(), updateResult.v().i());
            } else if (updateResult.x() == bw3.STATUS_UPDATE_VM_AND_PROGRAM_BYTECODE) {
                return programUpdater.c.a(updateResult.w(), updateResult.y().i(), updateResult.v().i());
            } else {
                Assertions.throwAssertionError("Unreachable");
                return null;
            }
        } else {
            // False means the local program is still valid, so an event is logged and an immediate
            // no-op result is returned instead of updating.
            if (!((Boolean) obj).booleanValue()) {
                programUpdater.d.b(is0.EVENT_ID_PRIMARY_UPDATE_PROGRAM_NOOP_LOCAL_PROGRAM_STILL_VALID);
                return Futures.i(y64.RESULT_NOOP_LOCAL_PROGRAM_STILL_VALID);
            }
            return programUpdater.c(0);
        }
    }
}
