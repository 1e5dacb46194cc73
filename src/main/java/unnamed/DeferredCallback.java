package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.selnotra.notestore.BaseActivity;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

// The `kind` field selects which target the timestamp is delivered to.
public final class DeferredCallback implements Runnable {
  public DeferredCallback(Object target, long timeUs, byte kind) {
   this.kind = kind;
   this.target = target;
   this.timeUs = timeUs;
  }

  public final Object target;
  public final long timeUs;
  public final byte kind;

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          // The timestamp goes to the dispatcher's inner listener, not to the dispatcher itself.
          AudioRendererEventListener listener = ((AudioRendererEventListener.EventDispatcher) target).b;
          String utilText = Util.a;
          listener.n(timeUs);
          return;
        }
      default:
        {
          BaseActivity baseActivity = (BaseActivity) target;
          DrawableCrossFadeFactory crossFadeFactory = BaseActivity.crossFadeFactory;
          // getClass() throws NullPointerException on a null activity before the call runs.
          baseActivity.getClass();
          try {
            // Exceptions from the scheduled call are swallowed so that they never reach the thread
            // running this task.
            baseActivity.runScheduled(timeUs);
          } catch (Exception exception) {
            // Failures of the scheduled call are ignored.
          }
          return;
        }
    }
  }
}
