package unnamed;

import android.os.Handler;

import androidx.lifecycle.Observer;

import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;

public final class DownloadFragmentCallback implements Observer {
    public final byte mode;
    public final DownloadAndSelfFragment fragment;

    public DownloadFragmentCallback(DownloadAndSelfFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Long ignored = (Long) o;
        switch (mode) {
            case 0:
                fragment.requestReload(false);
                break;
            // Removing before posting collapses a burst of changes within 120 ms into one reload.
            case 1: {
                Handler h = fragment.mainHandler;
                h.removeCallbacks(fragment.reloadRunnable);
                h.postDelayed(fragment.reloadRunnable, 120L);
                break;
            }
            // Same debounce as mode 1, applied to the cancel runnable.
            default: {
                Handler h = fragment.mainHandler;
                h.removeCallbacks(fragment.cancelRunnable);
                h.postDelayed(fragment.cancelRunnable, 120L);
                break;
            }
        }
    }
}
