package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.search.SearchView;

/**
 * One runnable class serves several SearchView focus actions, chosen by the action byte.
 */
public final class SearchViewFocusRunnable implements Runnable {
    public final byte action;
    public final SearchView searchView;

    public SearchViewFocusRunnable(SearchView searchView, byte b) {
        this.action = b;
        this.searchView = searchView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0: {
                // Focus the input and bring up the keyboard
                View editText = this.searchView.k;
                if (editText.requestFocus()) {
                    // The accessibility event is sent only when focus was actually gained.
                    editText.sendAccessibilityEvent(8);
                }
                if (this.searchView.A) {
                    WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(editText);
                    if (controller != null) {
                        // When the flag is set and an insets controller exists, the keyboard is
                        // shown through the controller and the direct IME call is skipped.
                        controller.f(8);
                        return;
                    }
                }
                // Falls back to InputMethodManager when the flag is off or no controller is
                // available.
                editText.getContext().getSystemService(InputMethodManager.class).showSoftInput(editText, 1);
                return;
            }
            case 1:
                this.searchView.m();
                return;
            case 2: {
                View editText = this.searchView.k;
                if (editText.requestFocus()) {
                    editText.sendAccessibilityEvent(8);
                }
                return;
            }
            default:
                this.searchView.k();
                return;
        }
    }
}
