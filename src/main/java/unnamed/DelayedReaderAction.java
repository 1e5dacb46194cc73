/*
 * Runs one deferred step on the TXT reader, chosen by kind, after first checking that the reader
 * is not gone.
 */
package unnamed;

import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

import androidx.core.widget.TextViewCompat;

import com.selnotra.notestore.utils.TxtReaderActivity;

/**
 * Delayed steps of the TXT reader: kind 0 saves the reading position, 1 applies the font size,
 * 2 hides the reader chrome, 3 opens the keyboard for the search field.
 */
public final class DelayedReaderAction implements Runnable {
    public final byte kind;
    public final TxtReaderActivity activity;

    public DelayedReaderAction(TxtReaderActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TxtReaderActivity a = this.activity;
        // For every kind, a reader that is gone is left untouched.
        if (a.isGone()) return;
        switch (this.kind) {
            case 0:
                a.saveReadingPosition();
                return;
            case 1:
                if (a.isHtml) {
                    // The text zoom treats size 17 as 100 percent: fontSize 17 gives 100, and 20
                    // gives round(117.6) = 118.
                    if (a.webView != null) a.webView.getSettings().setTextZoom(Math.round(a.fontSize / 17f * 100f));
                } else {
                    a.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, a.fontSize);
                    // The text is laid out again off the UI thread at the new size, at the same place.
                    if (a.pageLoaded && a.plainText != null) {
                        // readingFraction() is read now on the UI thread, before the relayout, and
                        // the text metrics are taken from the view after its new size was set.
                        a.renderExecutor.execute(new PriorityRunnable(new PrecomputeRunnable(a, a.plainText,
                                TextViewCompat.getTextMetricsParams(a.contentText), a.readingFraction()), (byte) 2));
                    }
                }
                // Progress is updated for both HTML and plain text once the size is applied.
                a.updateProgress();
                return;
            case 2:
                // The chrome hides only while no panel is showing.
                if (!a.isPanelShowing()) a.setChromeVisible(false, true);
                return;
            default:
                // Every kind outside 0 to 2, not only 3, asks for the keyboard; when the service
                // is missing, this step is skipped.
                InputMethodManager input = a.getSystemService(InputMethodManager.class);
                if (input != null) input.showSoftInput(a.searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
