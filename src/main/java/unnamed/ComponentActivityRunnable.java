package unnamed;

import androidx.activity.ComponentActivity;

public final class ComponentActivityRunnable implements Runnable {
    public final byte kind;
    public final ComponentActivity activity;

    public ComponentActivityRunnable(ComponentActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        ComponentActivity activity = this.activity;
        // Kind 0 reads the static ComponentActivity.a before invalidating the menu; every other
        // kind delegates to ComponentActivity.n.
        switch (kind) {
            case 0:
                int initFlag = ComponentActivity.a;
                activity.invalidateMenu();
                return;
            default:
                ComponentActivity.n(activity);
                return;
        }
    }
}
