package com.selnotra.notestore.viewBook;

import android.view.View;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.SharedPrefUtils;

/**
 * Shows the filter button guide once; kind 0 expects a ViewBookActivity, any other kind a
 * ViewBookActivityHome.
 */
public final class FilterGuideRunnable implements Runnable {

    public final byte kind;
    public final BaseActivity activity;

    public FilterGuideRunnable(BaseActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch ( kind ) {
            case 0 :
                final ViewBookActivity bookActivity = (ViewBookActivity) activity;
                final View btnFilter = bookActivity.findViewById( R.id.btnFilter );
                // Skipped when the guide was already shown or the layout has no filter button;
                // this class only reads the flag and never sets it.
                if ( !SharedPrefUtils.getBool( bookActivity, "user_guide_pref", "shown_filter_guide", false ) && btnFilter != null ) {
                    bookActivity.showGuide( btnFilter,
                            bookActivity.getString( R.string.filter_all ),
                            bookActivity.getString( R.string.filter_all_guides_title ),
                            new ViewBookActivity.AllFilterRunnable( bookActivity )
                    );
                }
                break;
            // Every kind other than 0 falls here, so the cast fails for any activity other than
            // ViewBookActivityHome.
            default :
                final ViewBookActivityHome home = (ViewBookActivityHome) activity;
                final View btnFilter1 = home.findViewById( R.id.btnFilter );
                if ( !SharedPrefUtils.getBool( home, "user_guide_pref", "shown_filter_guide", false ) && btnFilter1 != null ) {
                    home.showGuide( btnFilter1,
                            home.getString( R.string.filter_all ),
                            home.getString( R.string.filter_all_guides_title ),
                            new ViewBookActivityHome.AllFilterRunnable( home )
                    );
                }
        }
    }
}
