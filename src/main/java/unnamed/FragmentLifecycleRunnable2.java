package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Runs one Fragment lifecycle callback with the given Bundle, chosen by kind, so the call can be
 * posted rather than made inline.
 */
public final class FragmentLifecycleRunnable2 implements Runnable {
    public final byte kind;
    public final Fragment fragment;
    public final Bundle state;

    public FragmentLifecycleRunnable2(Fragment fragment, Bundle bundle, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.state = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.kind;
        Bundle bundle = this.state;
        Fragment fragment = this.fragment;
        // Kinds 0 to 2 map to save, create and activity-created; any other value, not only 3,
        // restores view state.
        switch (kind) {
            case 0:
                fragment.onSaveInstanceState(bundle);
                return;
            case 1:
                fragment.onCreate(bundle);
                return;
            case 2:
                fragment.onActivityCreated(bundle);
                return;
            default:
                fragment.onViewStateRestored(bundle);
                return;
        }
    }
}
