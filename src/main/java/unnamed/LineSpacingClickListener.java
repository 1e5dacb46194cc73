package unnamed;

import android.view.View;

import com.selnotra.notestore.utils.TxtReaderActivity;

// Click listener for line spacing options
public final class LineSpacingClickListener implements View.OnClickListener {
        public final TxtReaderActivity activity;
        public final float spacing;

        public LineSpacingClickListener(TxtReaderActivity activity, float spacing) {
            this.activity = activity;
            this.spacing = spacing;
        }

        @Override
        public final void onClick(View v) {
            float[] spacingValues = TxtReaderActivity.LINE_SPACINGS;
            TxtReaderActivity activity = this.activity;
            // Choosing the spacing already in use does nothing at all: no save, no relayout.
            if (spacing != activity.lineSpacing) {
                activity.lineSpacing = spacing;


                activity.prefs.edit().putFloat("txt_reader_line_spacing", spacing).apply();


                View loadingView = activity.loadingView;
                if (loadingView != null) {
                    activity.styleSettingsPanel(loadingView);
                }

                if (activity.isHtml) {
                    if (activity.pageLoaded) {
                        activity.renderHtml();
                        return;
                    }
                } else {
                    // Reading progress is captured before the spacing change, because the relayout
                    // moves the text.
                    float progress = activity.readingFraction();
                    activity.contentText.setLineSpacing(0f, spacing);
                    if (activity.pageLoaded) {
                        // Progress is restored only once the page has loaded, so the spacing is
                        // applied but the position is not restored before then.
                        activity.scheduleScrollRestore(progress, -1, 0L);
                    }
                }
            }
        }
}
