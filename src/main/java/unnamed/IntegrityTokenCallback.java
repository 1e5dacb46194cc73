package unnamed;

import com.selnotra.notestore.books.PlayIntegrityHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.IntegrityServiceException;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

/**
 * Adapts a Play Integrity token task to the helper's callback. On success only the token string is
 * passed on, and on failure the Play error code as "errorCode=N" (IntegrityErrorHandler reads it), else
 * the exception message, which may be null.
 */
public final class IntegrityTokenCallback implements OnSuccessListener, OnFailureListener {
    public final PlayIntegrityHelper.IntegrityCallback callback;

    public IntegrityTokenCallback(PlayIntegrityHelper.IntegrityCallback integrityCallback) {
        this.callback = integrityCallback;
    }

    @Override
    public final void onFailure(Exception exc) {
        this.callback.onFailure(exc instanceof IntegrityServiceException
                ? "errorCode=" + ((IntegrityServiceException) exc).getErrorCode() : exc.getMessage());
    }

    @Override
    public final void onSuccess(Object obj) {
        String token = ((IntegrityTokenResponse) obj).token();
        this.callback.onSuccess(token);
    }
}
