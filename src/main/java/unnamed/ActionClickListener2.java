package unnamed;

import android.view.View;

import com.selnotra.notestore.utils.SoftHaptics;

import kotlin.jvm.functions.Function0;

/**
 * Click listener that runs a stored action. Every mode behaves the same except 6, which first
 * pulses soft haptics on the clicked view.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final byte mode;
    public final Function0 action;

    public ActionClickListener2(final Function0 action, final byte b) {
        this.mode = b;
        this.action = action;
    }

    @Override
    public final void onClick(final View view) {
        // Values outside 0 to 9 reach the default branch and still invoke the action.
        switch (mode) {
            case 0: {
                action.invoke();
                break;
            }
            case 1: {
                action.invoke();
                break;
            }
            case 2: {
                action.invoke();
                break;
            }
            case 3: {
                action.invoke();
                break;
            }
            case 4: {
                action.invoke();
                break;
            }
            case 5: {
                action.invoke();
                break;
            }
            case 6: {
                // soft haptic pulse first; failures are ignored
                try {
                    SoftHaptics.pulseViewSoft(view);
                }
                catch (Throwable t) {}
                // The action still runs when the haptic call throws, because the catch covers
                // every Throwable.
                action.invoke();
                break;
            }
            case 7: {
                action.invoke();
                break;
            }
            case 8: {
                action.invoke();
                break;
            }
            case 9: {
                action.invoke();
                break;
            }
            default: {
                action.invoke();
                break;
            }
        }
    }
}
