package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.studio.author.StudioOverviewFragment;
import com.selnotra.notestore.studio.data.PublishDraft;
import com.selnotra.notestore.studio.publish.PublishWizardActivity;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Click handler chosen by kind: 0 toggles a details view, and any other value opens the publish
 * wizard.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ToggleClickListener(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean wasVisible = false;
        switch (this.kind) {
            case 0:
                TextView detailsView = (TextView) this.first;
                TextView toggleView = (TextView) this.second;
                NestedScrollView nestedScrollView = (NestedScrollView) this.third;
                // A null details view counts as hidden, so the first click reads as expanding.
                if (detailsView != null && detailsView.getVisibility() == 0) {
                    wasVisible = true;
                }
                if (detailsView != null) {
                    detailsView.setVisibility(wasVisible ? 8 : 0);
                }
                // After expanding, the label offers "see less"; after collapsing, it offers "see
                // more".
                toggleView.setText(LocaleHelper.getString(wasVisible ? R.string.see_more : R.string.see_less));
                if (!wasVisible && nestedScrollView != null) {
                    // The scroll is posted to run after layout, so it sees the expanded size. It
                    // is done only when expanding.
                    nestedScrollView.post(new MultiTaskRunnable2(toggleView, nestedScrollView, (byte) 12));
                    break;
                }
                break;
            default:
                Object fragment = this.first;
                Context context = (Context) this.second;
                PublishDraft publishDraft = (PublishDraft) this.third;
                int flags = PublishWizardActivity.FLAGS;
                ((StudioOverviewFragment) fragment).launchFromDashboard(PublishWizardActivity.Companion.createIntent(context, publishDraft.getDraftId()));
                break;
        }
    }
}
