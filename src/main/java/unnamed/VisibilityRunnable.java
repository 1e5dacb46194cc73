package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * visibleFlag 0 shows the layout, and any other value hides it with GONE (8), which also removes
 * it from layout.
 */
public final class VisibilityRunnable implements Runnable {
    public final byte visibleFlag;
    public final RelativeLayout layout;

    public VisibilityRunnable(RelativeLayout relativeLayout, byte visibleFlag) {
        this.visibleFlag = visibleFlag;
        this.layout = relativeLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte visibleFlag = this.visibleFlag;
        View view = this.layout;
        switch (visibleFlag) {
            case 0:
                // 0 is View.VISIBLE.
                view.setVisibility(0);
                return;
            default:
                view.setVisibility(8);
                return;
        }
    }
}
