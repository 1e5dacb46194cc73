package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selnotra.notestore.dashboard.DashboardUi;
import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Runs a deferred step on a single view, chosen by kind.
 */
public final class ViewRunnable implements Runnable {
    public final byte kind;
    public final View view;

    public ViewRunnable(View view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        View view = this.view;
        switch (kind) {
            case 0:
                view.requestLayout();
                return;
            case 1:
                // Visibility 8 is GONE; alpha is reset to 1 so the view shows fully the next time
                // it is made visible.
                view.setVisibility(8);
                view.setAlpha(1.0f);
                DashboardUi.stopPulse(view.findViewById(2131362480));
                return;
            case 2:
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            default:
                // Flag 1 asks for the keyboard as an explicit request, unlike the 0 used by kind
                // 2.
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
                return;
        }
    }
}
