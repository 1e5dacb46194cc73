package unnamed;

import ads_mobile_sdk.y64;
import ads_mobile_sdk.z64;

import com.google.common.base.Function;

/**
 * On failure, schedules a retry while allowed and always returns the failure result.
 */
public final class FetcherRetryFunction implements Function {
    public final z64 retryState;
    public final int attempt;

    public FetcherRetryFunction(z64 retryState, int attempt) {
        this.retryState = retryState;
        this.attempt = attempt;
    }

    @Override
    public final Object apply(Object response) {
        z64 state = this.retryState;
        // Schedule another attempt with exponential backoff while attempts remain.
        if (state.f && this.attempt < state.g) {
            // Delay doubles with each attempt: a base of 100 gives 100, 200, 400 for attempts 0,
            // 1, 2.
            state.e.a(new ScheduledTask(state, attempt, (byte) 17), state.h * ((long) Math.pow(2.0d, attempt)));
        }
        return y64.RESULT_FAILURE_FETCHER_HTTP_RUNTIME_EXCEPTION;
    }
}
