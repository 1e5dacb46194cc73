package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Calls one fragment lifecycle method, chosen by event, when the runnable runs.
 */
public final class FragmentLifecycleRunnable implements Runnable {
    public final byte event;
    public final Fragment fragment;

    public FragmentLifecycleRunnable(Fragment fragment, byte event) {
        this.event = event;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (event) {
            case 0: // Pause
                fragment.onPause();
                break;
            case 1: // Destroy
                fragment.onDestroy();
                break;
            case 2: // Detach
                fragment.onDetach();
                break;
            case 3: // Resume
                fragment.onResume();
                break;
            case 4: // DestroyView
                fragment.onDestroyView();
                break;
            case 5: // Stop
                fragment.onStop();
                break;
            // Any value above 5 calls onStart, so a new event code needs its own case or it will
            // start the fragment.
            default: // Start
                fragment.onStart();
                break;
        }
    }
}
