/*
 * Receives Volley errors and drops them: onErrorResponse does nothing for any kind, so no retry,
 * message or state change follows.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener of requests whose failure needs no answer on screen: the screen keeps
 * the state it had before the request.
 */
public final class SharedErrorListener implements Response.ErrorListener {
    public final byte kind;

    public SharedErrorListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
