package unnamed;

import ads_mobile_sdk.o22;
import ads_mobile_sdk.ze3;

import android.view.View;

/**
 * Kind 0 calls a(true) on the target; any other kind sets its g flag. The target type must match
 * the kind.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final byte kind;
    public final Object target;

    public ClickDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((o22) this.target).a(true);
                return;
            default:
                ((ze3) this.target).g.set(true);
                return;
        }
    }
}
