package unnamed;

import android.hardware.camera2.CameraCaptureSession;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.reader.PackBytes;
import com.selnotra.notestore.reader.ReaderBookTranslator;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

/**
 * The meaning of first, second and time depends on kind; the two constructors differ only in
 * argument order.
 */
public final class DispatchRunnable implements Runnable {
    public final byte kind;
    public final Object first;
    public final long time;
    public final Object second;

    public DispatchRunnable(Object first, Object second, long time, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.time = time;
    }

    public DispatchRunnable(Object first, long time, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.time = time;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BookBoard bookBoard = (BookBoard) this.first;
                Runnable delayedBookTask = (Runnable) this.second;
                long j = this.time;
                BookBoard current = BookBoard.instance;
                // Schedules the task on this board's handler after time milliseconds.
                bookBoard.handler.postDelayed(delayedBookTask, j);
                return;
            }
            case 1: {
                CameraUseCaseAdapter.CaptureCallbackContainer captureCallbackContainer = (CameraUseCaseAdapter.CaptureCallbackContainer) this.first;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.second;
                long j = this.time;
                // A sequence id of -1 is passed, with time as the frame number.
                captureCallbackContainer.a.onCaptureSequenceCompleted(cameraCaptureSession, -1, j);
                return;
            }
            case 2:
                CrashlyticsCore.e((CrashlyticsCore) this.first, this.time, (String) this.second);
                return;
            case 3: {
                String str = (String) this.first;
                PackBytes packBytes = (PackBytes) this.second;
                // Only publish when this run is still the latest one for the key.
                Long l = (Long) ReaderBookTranslator.runTokens.get(str);
                // A newer run stores a different token for the key, so stale results from older
                // runs are dropped.
                if (l != null && l.longValue() == this.time) {
                    if (ReaderBookTranslator.pausedKeys.contains(str)) {
                        // A paused key forces the paused flag and PAUSED phase before publishing.
                        packBytes = PackBytes.copy$default(packBytes, true, PackBytes.Phase.PAUSED, 3);
                    } else if (packBytes.paused) {
                        PackBytes.Phase phase = packBytes.phase;
                        PackBytes.Phase pausedPhase = PackBytes.Phase.PAUSED;
                        if (phase == pausedPhase) {
                            // A result marked paused whose key is no longer paused resumes: PAUSED
                            // becomes TRANSFERRING and the flag is cleared, while other phases
                            // stay as they are.
                            phase = PackBytes.Phase.TRANSFERRING;
                        }
                        packBytes = PackBytes.copy$default(packBytes, false, phase, 7);
                    }
                    ReaderBookTranslator.Companion.publish(str, packBytes);
                    return;
                }
                return;
            }
            default: {
                VideoRendererEventListener videoRendererEventListener = listenerOf((VideoRendererEventListener.EventDispatcher) this.first);
                String util = Util.DEVICE;
                if (videoRendererEventListener != null) videoRendererEventListener.onRenderedFirstFrame(this.second, this.time);
                return;
            }
        }
    }

    /** The dispatcher's listener (private in media3, which posts this same call from its renderedFirstFrame). */
    private static VideoRendererEventListener listenerOf(VideoRendererEventListener.EventDispatcher dispatcher) {
        try {
            java.lang.reflect.Field field = VideoRendererEventListener.EventDispatcher.class.getDeclaredField("listener");
            field.setAccessible(true);
            return (VideoRendererEventListener) field.get(dispatcher);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
