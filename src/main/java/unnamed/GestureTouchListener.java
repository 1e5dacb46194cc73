package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Every kind feeds the event to the detector; only the return value differs.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final byte kind;
    public final GestureDetector detector;

    public GestureTouchListener(GestureDetector detector, byte kind) {
        this.kind = kind;
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0:
                this.detector.onTouchEvent(event);
                // Only kind 0 consumes the touch, so later listeners and the view's own handling
                // never see it. The other kinds let the event continue.
                return true;
            case 1:
                this.detector.onTouchEvent(event);
                return false;
            default:
                this.detector.onTouchEvent(event);
                return false;
        }
    }
}
