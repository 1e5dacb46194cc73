package unnamed;

import androidx.media3.exoplayer.video.VideoSink;

public final class VideoSinkListenerTask implements Runnable {

    public final VideoSink.Listener listener;
    public final byte mode;

    public VideoSinkListenerTask(VideoSink.Listener listener, byte mode) {
        this.listener = listener;
        this.mode = mode;
    }

    /**
     * Mode 0 calls e, any other mode calls b.
     */
    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                this.listener.e();
                break;
            default:
                this.listener.b();
                break;
        }
    }
}
