package unnamed;

import android.graphics.Bitmap;

import androidx.media3.ui.PlayerView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Dynamic-proxy handler that reacts only to onImageAvailable and returns null for every other
 * method call.
 */
public final class ImageAvailableHandler implements InvocationHandler {
    public final PlayerView playerView;

    public ImageAvailableHandler(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        int i = PlayerView.J;
        if (method.getName().equals("onImageAvailable")) {
            // The bitmap is the second argument; it is posted to the view's handler so the image
            // is switched through that handler's thread.
            this.playerView.o.post(new SwitchRunnable(this.playerView, (Bitmap) objArr[1], (byte) 15));
            return null;
        }
        return null;
    }
}
