package unnamed;

import android.webkit.WebView;

import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.TxtReaderActivity;

public final class FindResultListener implements WebView.FindListener {
    public final TxtReaderActivity activity;

    public FindResultListener(TxtReaderActivity txtReaderActivity) {
        this.activity = txtReaderActivity;
    }

    @Override
    public final void onFindResultReceived(int i, int i2, boolean z) {
        float[] fArr = TxtReaderActivity.LINE_SPACINGS;
        TxtReaderActivity txtReaderActivity = this.activity;
        txtReaderActivity.selectedHit = i;
        if (z && txtReaderActivity.lastQuery != null && !txtReaderActivity.isGone()) {
            txtReaderActivity.searchHitCount = i2;
            // Zero matches use a fixed string; otherwise a plural string gets the count.
            txtReaderActivity.searchHeaderText.setText(i2 == 0 ? LocaleHelper.getString(2131953869) : txtReaderActivity.getResources().getQuantityString(2131820550, i2, Integer.valueOf(i2)));
        }
    }
}
