package unnamed;

import android.view.View;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.viewBook.CategoryBooksActivity;

/**
 * Kind 0 shows the filter guide once; any other kind sets up ads if the activity is still alive
 * and ads are not skipped.
 */
public final class CategoryBooksTask implements Runnable {
    public final byte kind;
    public final CategoryBooksActivity activity;

    public CategoryBooksTask(CategoryBooksActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        CategoryBooksActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i = CategoryBooksActivity.staticMarker;
                View anchor = activity.findViewById(R.id.btnFilter);
                // The preference flag marks the guide as already seen; without an anchor view
                // nothing is shown.
                if (!SharedPrefUtils.getBool(activity, "user_guide_pref", "shown_filter_guide", false)) {
                    if (anchor != null) {
                        String title = activity.getString(R.string.guide_filter_title);
                        String desc = activity.getString(R.string.guide_filter_desc);

                        activity.showGuide(anchor, title, desc, new CategoryConsentGuideListener(activity));
                    }
                }
                break;
            default:

                int adsMarker = CategoryBooksActivity.staticMarker;
                if (!activity.isFinishing() && !activity.isDestroyed() && !activity.shouldSkipAds()) {
                    activity.setupAds();
                    // Preloading starts only after setupAds has run in the same step.
                    AdPreloadHub.ensurePreloaderStarted(activity);

                    break;
                }
                break;
        }
    }
}
