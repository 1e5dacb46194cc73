package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.CompositionLayer;

import java.util.concurrent.Semaphore;

/**
 * Id 0 posts an invalidate to the drawable's callback; any other id redraws the composition layer
 * at the current animator progress.
 */
public final class LottieInvalidateTask implements Runnable {
  public final byte id;
  public final LottieDrawable drawable;

  public LottieInvalidateTask(LottieDrawable lottieDrawable, byte b) {
    this.id = b;
    this.drawable = lottieDrawable;
  }

  @Override // java.lang.Runnable
  public final void run() {
    byte b = this.id;
    LottieDrawable lottieDrawable = this.drawable;
    switch (b) {
      case 0:
        boolean z = LottieDrawable.V;
        Drawable.Callback callback = lottieDrawable.getCallback();
        // A drawable detached from any view has no callback, in which case nothing is invalidated.
        if (callback != null) {
          callback.invalidateDrawable(lottieDrawable);
          return;
        }
        return;
      default:
        boolean z2 = LottieDrawable.V;
        Semaphore semaphore = lottieDrawable.Q;
        CompositionLayer compositionLayer = lottieDrawable.s;
        if (compositionLayer != null) {
          try {
            // The semaphore serialises progress updates with drawing; it is released in finally so
            // an exception cannot leave it held.
            semaphore.acquire();
            compositionLayer.s(lottieDrawable.b.d());
            if (LottieDrawable.V && lottieDrawable.O) {
              Handler handler = lottieDrawable.R;
              // The main-thread handler and its invalidate task are created once and reused, so
              // repeated updates do not allocate a new runnable each time.
              if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
                lottieDrawable.R = handler;
                lottieDrawable.S = new LottieInvalidateTask(lottieDrawable, (byte) 0);
              }
              handler.post(lottieDrawable.S);
              return;
            }
            return;
          } catch (InterruptedException unused) {
            return;
          } finally {
            semaphore.release();
          }
        }
        return;
    }
  }
}
