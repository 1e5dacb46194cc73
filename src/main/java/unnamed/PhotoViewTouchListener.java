package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Lets a GestureDetector see every touch while PhotoView keeps zoom and pan.
 */
public final class PhotoViewTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;
    public final PhotoView photoView;

    public PhotoViewTouchListener(GestureDetector gestureDetector, PhotoView photoView) {
        this.detector = gestureDetector;
        this.photoView = photoView;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector's result is ignored; whether the event is consumed comes only from the
        // PhotoView attacher.
        this.detector.onTouchEvent(motionEvent);
        return this.photoView.getAttacher().onTouch(view, motionEvent);
    }
}
