package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.selnotra.notestore.aiEbooks.BookCustomizeActivity;
import com.selnotra.notestore.onboarding.StartWithBookActivity;
import com.google.android.material.search.SearchView;

import java.util.List;

public final class TouchParentInterceptor implements View.OnTouchListener {
    public final byte mode;

    public TouchParentInterceptor(byte mode) { this.mode = mode; }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent touchEvent) {
        switch (this.mode) {
            case 0: {
                List list = BookCustomizeActivity.colorHexOptions;
                ViewParent parent = view.getParent();
                if (parent != null) {
                    // Only the direct parent is told not to intercept, and only for the current
                    // gesture.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
            case 1: {
                // Consumes every touch so nothing underneath receives it.
                return true;
            }
            default: {
                int i = StartWithBookActivity.DEFAULT_PAGE;
                // On down or move, keep every ancestor from taking over the gesture.
                if (touchEvent.getAction() == 0 || touchEvent.getAction() == 2) {
                    for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }
        }
    }
}
