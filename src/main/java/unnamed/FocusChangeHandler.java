package unnamed;

import android.view.View;
import android.widget.EditText;

import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.Downloader;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final byte kind;
    public final Object target;

    public FocusChangeHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Kind 0 hides the keyboard only once none of the fields has focus; kinds 1 and 3 act only
        // when focus is lost; kind 2 swaps the background.
        switch (this.kind) {
            case 0:
                for (EditText editText : (EditText[]) this.target) {
                    if (editText.hasFocus()) {
                        return;
                    }
                }
                ViewUtils.hideKeyboard(view, false);
                return;
            case 1:
                Downloader downloader = (Downloader) this.target;
                if (hasFocus) {
                    return;
                }
                downloader.onInputFocusLost();
                return;
            case 2:
                ((View) this.target).setBackgroundResource(hasFocus ? R.drawable.searchbar_focus_bg : R.drawable.search_bg);
                return;
            default:
                SearchView searchView = (SearchView) this.target;
                if (hasFocus) {
                    return;
                }
                // When focus is lost, the SearchView's window-insets-controller flag decides the keyboard call.
                ViewUtils.hideKeyboard(view, searchView.isUseWindowInsetsController());
                return;
        }
    }
}
