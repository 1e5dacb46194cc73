package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener that ignores the error and runs the completion callback either way.
 */
public final class ErrorRunnableListener implements Response.ErrorListener {
    public final byte myInvokeId;
    public final TaggedRunnable myOnDone;

    public ErrorRunnableListener(TaggedRunnable taggedRunnable, byte i) {
        this.myInvokeId = i;
        this.myOnDone = taggedRunnable;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Both branches do the same thing, so the id has no effect on behaviour.
        switch (this.myInvokeId) {
            case 0:
                ErrorRunnableListener.notifyDone(this, volleyError);
                break;
            default:
                ErrorRunnableListener.notifyDoneDefault(this, volleyError);
                break;
        }
    }

    
    static void notifyDone(ErrorRunnableListener errorRunnableListener, VolleyError volleyError) {
        errorRunnableListener.myOnDone.run();
    }

    
    static void notifyDoneDefault(ErrorRunnableListener errorRunnableListener, VolleyError volleyError) {
        errorRunnableListener.myOnDone.run();
    }
}
