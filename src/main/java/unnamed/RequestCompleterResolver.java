package unnamed;

import androidx.camera.core.imagecapture.RequestWithCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class RequestCompleterResolver implements CallbackToFutureAdapter.Resolver {
    public final byte mode;
    public final RequestWithCallback request;

    public RequestCompleterResolver(RequestWithCallback requestWithCallback, byte b) {
        this.mode = b;
        this.request = requestWithCallback;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.mode) {
            // Mode 0 sets the capture-complete completer, and every other mode sets the
            // request-complete completer.
            case 0:
                this.request.e = completer;
                return "CaptureCompleteFuture";
            default:
                this.request.f = completer;
                return "RequestCompleteFuture";
        }
    }
}
