package unnamed;

import android.graphics.Matrix;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.utils.Utils;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

/**
 * Lottie failure listener. Network and I/O errors are only logged, so a flaky connection does not
 * crash the app. Every other throwable is rethrown as an IllegalStateException that wraps it.
 */
public final class CompositionErrorHandler implements LottieListener {
    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(Object obj) {
        Throwable th = (Throwable) obj;
        CompositionErrorHandler compositionErrorHandler = LottieAnimationView.n;
        Matrix matrix = Utils.a;
        if ((th instanceof SocketException) || (th instanceof ClosedChannelException) || (th instanceof InterruptedIOException) || (th instanceof ProtocolException) || (th instanceof SSLException) || (th instanceof UnknownHostException) || (th instanceof UnknownServiceException)) {
            Logger.c("Unable to load composition.", th);
        } else {
            NetworkOptionsHelper.throwIllegalStateWithCause("Unable to parse composition", th);
        }
    }
}
